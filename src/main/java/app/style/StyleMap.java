package app.style;

import java.util.HashMap;

/**
 * Style properties by key; a value may itself be a map.
 */
public class StyleMap {
    private final HashMap<StyleKey, Object> values = new HashMap<>();

    public Object get(StyleKey key) {
        return values.get(key);
    }

    public void put(StyleKey key, Object value) {
        values.put(key, value);
    }

    /** The value under the key when it is a map, else null. */
    public StyleMap getMap(StyleKey key) {
        Object value = values.get(key);
        // A value that is not a map gives null, the same as no value.
        return value instanceof StyleMap ? (StyleMap) value : null;
    }

    /** Adds every property of the other map, replacing those under the same keys. */
    public void merge(StyleMap other) {
        // Only the top level is merged. A nested map under a shared key is replaced whole.
        values.putAll(other.values);
    }
}
