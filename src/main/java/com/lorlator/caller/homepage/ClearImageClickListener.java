/*
 * Handles a click on a clear control: it finds the goods_img image inside the given root view,
 * drops the root view's tag, hides the clicked control and puts the default placeholder drawable
 * back in the image.
 */
package com.lorlator.caller.homepage;

import android.view.View;

import com.lorlator.caller.R;
import com.makeramen.roundedimageview.RoundedImageView;

class ClearImageClickListener implements View.OnClickListener {
    final CreateFormActivity activity;
    final View container;

    ClearImageClickListener(CreateFormActivity activity, View rootView) {
        this.activity = activity ;
        this.container = rootView;
    }

    @Override
    public void onClick(View v) {
        RoundedImageView imageView = (RoundedImageView) container.findViewById(com.lorlator.caller.R.id.goods_img);
        container.setTag(null);
        v.setVisibility(View.GONE);
        imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.take_img_default));
    }
}
