/*
 * Menu action that lets the user pick one image from external media. The chosen index and the
 * dialog are ignored.
 */
package com.lorlator.caller.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.lorlator.caller.widget.OnMenuItemClickListener;

/**
 * Opens the gallery; the picked image comes back to PersonalHomepageActivity under request 2.
 */
class GalleryPickListener implements OnMenuItemClickListener {

    final PersonalHomepageActivity activity;

    GalleryPickListener(PersonalHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, DialogInterface dialog) {
        // ACTION_PICK on the external images URI opens a chooser over shared images.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 2);
    }
}
