/*
 * Holds the two "rasi-star" strings of a replayed pair. It queues the girl and boy star restores
 * through the rasi spinners' post, so both run on the UI thread after work already queued there.
 */
package com.zenrira.calendar.functionalities;

class RestoreStarsRunnable
        implements Runnable {
    final ApplySelectionRunnable applySelection;
    final String firstPair;
    final String secondPair;

    RestoreStarsRunnable(ApplySelectionRunnable applySelection, String firstPair, String secondPair) {
        this.applySelection = applySelection;
        this.firstPair = firstPair;
        this.secondPair = secondPair;
    }

    @Override
    public void run() {
        this.applySelection.girlRashiSpinner.post(new RestoreGirlStarRunnable(this));
        this.applySelection.boyRashiSpinner.post(new RestoreBoyStarRunnable(this));
    }
}
