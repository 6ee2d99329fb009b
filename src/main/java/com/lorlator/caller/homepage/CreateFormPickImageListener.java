/*
 * Starts the system image picker from the external image store when the gallery item of a slot's
 * menu is chosen.
 */
package com.lorlator.caller.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lorlator.caller.widget.OnMenuItemClickListener;

class CreateFormPickImageListener implements OnMenuItemClickListener {

    final CreateFormPhotoClickListener photoClickListener;

    final View view;

    CreateFormPickImageListener(CreateFormPhotoClickListener photoClickListener, View view) {
        this.photoClickListener = photoClickListener;
        this.view = view;
    }

    @Override
    public void onItemClick(int which, DialogInterface dialog) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The slot view's id is used as the request code, so the activity's result for the picked
        // image comes back under that slot's own code.
        photoClickListener.activity.startActivityForResult(intent, view.getId());
    }
}
