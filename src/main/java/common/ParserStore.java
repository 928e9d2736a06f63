package common;

import java.io.Serializable;

/**
 * Holds the parser that the EMI screen was last handed.
 */
public final class ParserStore {
    /**
     * Only setParser writes it; the value lasts as long as the process.
     */
    private static Serializable parser;

    private ParserStore() {
    }

    public static void setParser(Serializable value) {
        parser = value;
    }
}
