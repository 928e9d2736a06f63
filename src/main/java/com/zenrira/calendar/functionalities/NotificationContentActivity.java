package com.zenrira.calendar.functionalities;

/**
 * The day a daily notification speaks of (its "Date" extra), opened from the notification.
 */
public class NotificationContentActivity extends DayCalendarActivity {
}
