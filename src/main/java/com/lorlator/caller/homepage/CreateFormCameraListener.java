/*
 * Handles the camera item of an image slot's menu by making a fresh file path under external
 * storage and swapping it into that slot's tag in place of any earlier image. It then asks the
 * create-form activity to capture into that path. The slot's tag is where CreateFormPublishTask
 * later finds the Uri to upload.
 */
package com.lorlator.caller.homepage;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.caller.widget.OnMenuItemClickListener;

import java.io.File;
import java.util.UUID;

class CreateFormCameraListener implements OnMenuItemClickListener {

    final CreateFormPhotoClickListener photoClickListener;

    final View view;

    CreateFormCameraListener(CreateFormPhotoClickListener photoClickListener, View view) {
        this.photoClickListener = photoClickListener;
        this.view = view;
    }

    @Override
    public void onItemClick(int which, DialogInterface dialog) {
        // The path is external storage, then the package name, then the MD5 hex of a random UUID,
        // so each capture gets its own file name.
        File uploadTempFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + photoClickListener.activity.getApplication().getPackageName()
                + File.separator
                + Md5Util.md5Hex(UUID.randomUUID().toString()));
        // Creates the package folder so the capture has somewhere to write; the result of mkdirs
        // is not checked.
        uploadTempFile.getParentFile().mkdirs();

        Uri photoUri = Uri.fromFile(uploadTempFile);
        // The file behind the slot's earlier Uri is deleted before the tag is replaced; any
        // exception is printed and the capture still goes ahead.
        if (view.getTag() != null) {
            try {
                new File(((Uri) view.getTag()).getPath()).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Records this slot view on the image layout's tag before the capture starts.
        photoClickListener.activity.goodsImageLayout.setTag(view);
        view.setTag(photoUri);
        // Reveals the slot's delete button, because the slot now holds a Uri.
        view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
        photoClickListener.activity.captureImageTo(photoUri);
    }
}
