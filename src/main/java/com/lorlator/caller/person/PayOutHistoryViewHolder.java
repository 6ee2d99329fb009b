/*
 * Caches a pay-out row's time and money TextViews; the row view keeps it as its tag.
 */
package com.lorlator.caller.person;

import android.widget.TextView;

class PayOutHistoryViewHolder {
    final PayOutHistoryAdapter adapter;

    TextView timeText;
    TextView moneyText;

    PayOutHistoryViewHolder(PayOutHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
