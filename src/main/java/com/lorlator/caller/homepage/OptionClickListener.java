/*
 * Applies a goods type picked from the option views. The view's tag, which must hold integer text,
 * becomes goodsType, and the view's label is shown. The option panel collapses and the warning
 * hides. The duration spinner then gets a new adapter built from that type's labels, so its
 * choices follow the selected type.
 */
package com.lorlator.caller.homepage;

import android.view.View;
import android.widget.TextView;

class OptionClickListener implements View.OnClickListener{
    final OrderFormEditActivity activity;

    OptionClickListener(OrderFormEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goodsType = Integer.valueOf(String.valueOf(view.getTag()));
        activity.goodsTypeText.setText(((TextView) view).getText());

        activity.goodsTypeText.setVisibility(View.VISIBLE);
        activity.warningText.setVisibility(View.GONE);
        activity.tagParent.setVisibility(View.GONE);
        activity.goodsTypePlusIcon.setVisibility(View.VISIBLE);
        activity.tagExpanded = false;
        activity.durationAdapter = new DurationAdapter(activity,activity.getRateTimeLabels(activity.goodsType));
        activity.durationSpinner.setAdapter(activity.durationAdapter);
    }
}
