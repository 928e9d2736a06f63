package app.style;

/**
 * The context styles are resolved in.
 */
public interface StyleContext {
}
