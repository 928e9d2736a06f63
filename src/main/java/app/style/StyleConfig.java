package app.style;

/**
 * Makes the style nodes of a configuration.
 */
public class StyleConfig {

    /** A plain node of the given kind with the given reference. */
    public StyleNodeBase createNode(Object reference, StyleKey kind) {
        // The kind is kept twice, in the field and under KIND. Change both together.
        StyleNodeBase node = new StyleNodeBase(this, reference);
        node.kind = kind;
        node.put(StyleKey.KIND, kind);
        return node;
    }
}
