/*
 * Restores the boy's star for a replayed pair. It writes the star from secondPair straight into
 * the activity, then selects the equal entry in the boy star spinner.
 */
package com.zenrira.calendar.functionalities;

class RestoreBoyStarRunnable
        implements Runnable {
    final RestoreStarsRunnable restoreStars;

    RestoreBoyStarRunnable(RestoreStarsRunnable restoreStars) {
        this.restoreStars = restoreStars;
    }

    @Override
    public void run() {
        ThirumanaPoruthamActivity activity = this.restoreStars.applySelection.pagerAdapter.getActivity();
        String[] parts = this.restoreStars.secondPair.split("-");
        activity.boyNakshatra = parts[1].trim();

        // Index 0 is the prompt, so the search starts at 1. If nothing matches, the spinner is
        // left as it is but boyNakshatra stays set.
        for (int index = 1; index < this.restoreStars.applySelection.boyStarSpinner.getAdapter().getCount(); ++index) {
            if (this.restoreStars.applySelection.boyStarSpinner.getAdapter().getItem(index).equals(activity.boyNakshatra)) {
                this.restoreStars.applySelection.boyStarSpinner.setSelection(index);
                return;
            }
        }

    }
}
