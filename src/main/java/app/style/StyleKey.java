package app.style;

/**
 * The keys of a node's style properties.
 */
public enum StyleKey {
    /**
     * Both KIND and STYLE_NODE_KIND exist. createNode sets only KIND.
     */
    WIDTH, HEIGHT, MARGIN, PADDING, BORDER,
    SHARED_FONTS, SHARED_GRAPHICS, SHARED_COLORS, SHARED_PATTERNS, SHARED_RESOURCES,
    STYLE_NODE_KIND, KIND, PARENT, CHILDREN
}
