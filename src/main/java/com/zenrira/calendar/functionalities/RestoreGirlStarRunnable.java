/*
 * Restores the girl's star for a replayed pair. It writes the star from firstPair straight into
 * the activity, then selects the equal entry in the girl star spinner.
 */
package com.zenrira.calendar.functionalities;

class RestoreGirlStarRunnable
        implements Runnable {
    final RestoreStarsRunnable restoreStars;

    RestoreGirlStarRunnable(RestoreStarsRunnable restoreStars) {
        this.restoreStars = restoreStars;
    }

    @Override
    public void run() {
        ThirumanaPoruthamActivity activity = this.restoreStars.applySelection.pagerAdapter.getActivity();
        String[] parts = this.restoreStars.firstPair.split("-");
        activity.girlNakshatra = parts[1].trim();

        // Index 0 is the prompt, so the search starts at 1. If nothing matches, the spinner is
        // left as it is but girlNakshatra stays set.
        for (int index = 1; index < this.restoreStars.applySelection.girlStarSpinner.getAdapter().getCount(); ++index) {
            if (this.restoreStars.applySelection.girlStarSpinner.getAdapter().getItem(index).equals(activity.girlNakshatra)) {
                this.restoreStars.applySelection.girlStarSpinner.setSelection(index);
                return;
            }
        }

    }
}
