package app.api;

/**
 * A marker type that adds nothing to StateUpdatedListener.
 */
public interface AppApi extends com.google.android.play.core.listener.StateUpdatedListener {
}
