/*
 * Builds the menu shown when an image slot is tapped, with the camera item first and the gallery
 * item second. Both listeners get the tapped view, so whichever item is chosen acts on that slot.
 */
package com.lorlator.caller.homepage;

import android.view.View;

import com.lorlator.caller.widget.DialogMenu;
import com.lorlator.caller.widget.DialogMenuItem;

class CreateFormPhotoClickListener implements View.OnClickListener {

    final CreateFormActivity activity;

    CreateFormPhotoClickListener(CreateFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new DialogMenu(activity).addMenuItem(new DialogMenuItem("拍照",
                new CreateFormCameraListener(this, view))).addMenuItem(
                new DialogMenuItem("从手机相册选择", new CreateFormPickImageListener(this, view)))
                .show();
    }

}
