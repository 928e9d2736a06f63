package app.calendar;

/**
 * Told by NoteStore when a note is added, deleted, or has its time or on/off state changed.
 */
public interface ReminderListener {
    void onReminderAdded(String[] reminder);

    /**
     * Carries no row, so a listener re-reads the store to see what changed.
     */
    void onReminderDeleted();

    void onReminderChanged();
}
