/*
 * Holds a node's style properties in a private map, its owning configuration and reference object,
 * and public flags and fields that other code sets directly. copyFrom merges another node's map
 * into this one, and applyProperties only marks the node applied.
 */
package app.style;

import java.util.HashSet;

/**
 * A node of style properties, with its configuration, state flags, kind and entries.
 */
public class StyleNodeBase extends NodeBase {
    public StyleConfig config;
    public boolean enabled;
    public boolean dirty;
    public boolean applied;
    public StyleKey kind;
    public HashSet<StyleEntry> entries;
    private final Object reference;
    private final StyleMap properties = new StyleMap();

    public StyleNodeBase(StyleConfig config, Object reference) {
        this.config = config;
        this.reference = reference;
    }

    public boolean isStyleNode() {
        // True only when this object is a StyleNode subclass instance.
        return this instanceof StyleNode;
    }

    public Object get(StyleKey key) {
        return properties.get(key);
    }

    public void put(StyleKey key, Object value) {
        properties.put(key, value);
    }

    /** Takes over the other node's properties. */
    public void copyFrom(StyleNodeBase other) {
        // Keys present in both take the other node's value; values are shared by reference, so
        // nested maps are not duplicated.
        properties.merge(other.properties);
    }

    public Object getReference() {
        return reference;
    }

    public void applyProperties() {
        // Only sets the flag; properties are not touched.
        applied = true;
    }

    @Override
    public StyleSource getStyleSource() {
        return null;
    }
}
