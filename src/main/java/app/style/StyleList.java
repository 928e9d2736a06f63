package app.style;

import java.util.ArrayList;

/**
 * A list style value, such as a node's children.
 */
public class StyleList extends ArrayList<Object> {
}
