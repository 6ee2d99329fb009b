package com.lorlator.caller.homepage;

import android.widget.TextView;

/**
 * Holds the three text views of one contact row so getView can rebind a recycled row without
 * looking them up again.
 */
class HistoryViewHolder {
    final HistoryAdapter adapter;
    TextView nameText;
    TextView mobileText;
    TextView addressText;
    HistoryViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
