/*
 * Fills the annotated view fields of subclasses from the given row view.
 */
package com.lorlator.caller.adapter;

import android.view.View;

import com.lidroid.xutils.ViewUtils;

public class ViewHolder {

    public ViewHolder(View v){
        ViewUtils.inject(this, v);
    }
}
