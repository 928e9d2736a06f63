package app.api;

/**
 * A marker type that adds nothing to b4.a_2.
 */
public interface AppApi extends b4.a_2 {
}
