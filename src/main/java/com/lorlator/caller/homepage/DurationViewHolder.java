/*
 * Caches a drop-down row's text view so a recycled row skips the findViewById lookup.
 */
package com.lorlator.caller.homepage;

import android.widget.TextView;

class DurationViewHolder {
    final DurationAdapter adapter;
    TextView durationText;

    DurationViewHolder(DurationAdapter adapter) {
        this.adapter = adapter;
    }
}
