package app.style;

/**
 * Style value helpers.
 */
public final class StyleUtils {
    private StyleUtils() {
    }

    /** The value as a map, or null when it is absent or not a map. */
    public static Object resolve(Object value, StyleMap context) {
        // Returns the same map object, so edits to the result reach the original.
        return value instanceof StyleMap ? value : null;
    }
}
