/*
 * Holds the address text view of a place row so getView can reuse it.
 */
package com.lorlator.caller.homepage;

import android.widget.TextView;

class PoiViewHolder {
    final PoiAdapter adapter;
    TextView addressText;
    PoiViewHolder(PoiAdapter adapter) {
        this.adapter = adapter;
    }
}
