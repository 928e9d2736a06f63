package app.style;

/**
 * Where a node's styles come from.
 */
public interface StyleSource {
}
