package com.lorlator.caller.homepage;

import android.widget.TextView;

/**
 * Caches a drop-down row's text view so a recycled row skips the lookup.
 */
class StringViewHolder {
    final StringAdapter adapter;
    TextView text;

    StringViewHolder(StringAdapter adapter) {
        this.adapter = adapter;
    }
}
