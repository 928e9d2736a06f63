/*
 * Consumes every long click by reporting it handled, so the view's default long-press behaviour
 * never runs.
 */
package com.zenrira.calendar.functionalities;

import android.view.View;

class LongClickConsumer implements View.OnLongClickListener {
    final WebViewActivity owner;

    LongClickConsumer(WebViewActivity activity) {
        owner = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
