/*
 * Replays a chosen girl-boy star pair onto the first page of the matching screen and then runs its
 * search. It works in three timed steps on the UI thread. First it sets both rasi spinners at
 * once. After 500 ms RestoreStarsRunnable restores both star spinners. After 1000 ms
 * ClickSearchButtonRunnable presses the search button.
 */
package com.zenrira.calendar.functionalities;

import android.os.Handler;
import android.widget.Spinner;

import app.timetable.CalendarHelper;

import java.util.ArrayList;

// Restores a chosen pair on the first page, then reruns the match.
class ApplySelectionRunnable implements Runnable {
    final ThirumanaPoruthamActivity.PoruthamPagerAdapter pagerAdapter;
    /**
     * 1-based positions into CalendarHelper's rasiStars. A value of -1 means there is no pair, and
     * run then does nothing.
     */
    final int firstPosition;
    final int secondPosition;
    final Spinner girlRashiSpinner;
    /**
     * Used for both rasi spinners. Both spinner lists hold the same rasis after a single prompt
     * entry, so a rasi has the same index in each.
     */
    final ArrayList girlRashiList;
    final Spinner boyRashiSpinner;
    final Spinner girlStarSpinner;
    final Spinner boyStarSpinner;

    ApplySelectionRunnable(ThirumanaPoruthamActivity.PoruthamPagerAdapter pagerAdapter, int firstPosition, int secondPosition, Spinner girlRashiSpinner, ArrayList girlRashiList, Spinner boyRashiSpinner, Spinner girlStarSpinner, Spinner boyStarSpinner) {
        this.pagerAdapter = pagerAdapter;
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
        this.girlRashiSpinner = girlRashiSpinner;
        this.girlRashiList = girlRashiList;
        this.boyRashiSpinner = boyRashiSpinner;
        this.girlStarSpinner = girlStarSpinner;
        this.boyStarSpinner = boyStarSpinner;
    }

    @Override
    public void run() {
        if (this.firstPosition != -1 && this.secondPosition != -1) {
            // A rasiStars entry has the form "rasi-star", so split("-")[0] below is the rasi name.
            // Example: position 5 reads rasiStars.get(4).
            String firstPair = (String) CalendarHelper.getInstance().rasiStars.get(this.firstPosition - 1);
            String secondPair = (String) CalendarHelper.getInstance().rasiStars.get(this.secondPosition - 1);
            this.girlRashiSpinner.setSelection(this.girlRashiList.indexOf(firstPair.split("-")[0]));
            // Selecting a rasi makes its listener install a new star adapter. The star restore is
            // therefore delayed until those adapters exist.
            this.boyRashiSpinner.setSelection(this.girlRashiList.indexOf(secondPair.split("-")[0]));
            (new Handler()).postDelayed(new RestoreStarsRunnable(this, firstPair, secondPair), 500L);
            (new Handler()).postDelayed(new ClickSearchButtonRunnable(this), 1000L);
        }
    }
}
