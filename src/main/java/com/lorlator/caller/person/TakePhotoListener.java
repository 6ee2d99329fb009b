/*
 * Menu item handler that starts a photo capture through PersonalHomepageActivity.takePhoto,
 * whatever index was clicked.
 */
package com.lorlator.caller.person;

import android.content.DialogInterface;

import com.lorlator.caller.widget.OnMenuItemClickListener;

class TakePhotoListener implements OnMenuItemClickListener {

    final PersonalHomepageActivity activity;

    TakePhotoListener(PersonalHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, DialogInterface dialog) {
        activity.takePhoto();
    }
}
