package com.lorlator.caller.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displayer of ImageOptions' cachedOptions (order photos, avatars from the server):
 * shows the loaded bitmap as it is.
 */
class CachedImageDisplayer implements BitmapDisplayer {

    final ImageOptions options;

    CachedImageDisplayer(ImageOptions options) {
        this.options = options;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
