/*
 * Runs a place search on each edit of the search box. The search starts from page 0, so its
 * results replace the list. Only afterTextChanged does anything.
 */
package com.lorlator.caller.homepage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchPoiActivity activity;

    SearchTextWatcher(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The saved-contact list and the result list swap visibility according to whether text is
        // present.
        activity.historyLayout.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
        activity.refreshLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // Setting the adapter's data to null makes its count 0, so an emptied box leaves no stale
        // results behind the contact list.
        if (s.length() == 0) {
            activity.poiAdapter.setData(null);
        } else {
            activity.doSearchQuery(0, s.toString());
        }
    }
}
