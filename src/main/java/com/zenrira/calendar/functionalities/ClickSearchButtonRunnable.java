/*
 * Presses the first page's search button, running the same lookup as a user tap, after
 * ApplySelectionRunnable has restored the pair.
 */
package com.zenrira.calendar.functionalities;

import com.vaanavil.tamilcalendar.R;

class ClickSearchButtonRunnable implements Runnable {
    final ApplySelectionRunnable applySelection;

    ClickSearchButtonRunnable(ApplySelectionRunnable applySelection) {
        this.applySelection = applySelection;
    }

    @Override
    public void run() {
        this.applySelection.pagerAdapter.firstPage.findViewById(R.id.button).performClick();
    }
}
