package app.style;

/**
 * One style entry of a node: its style properties.
 */
public class StyleEntry {
    private final StyleMap styles;

    public StyleEntry(StyleMap styles) {
        // The map is kept as given, so later changes to it show through getStyles.
        this.styles = styles;
    }

    public StyleMap getStyles() {
        return styles;
    }
}
