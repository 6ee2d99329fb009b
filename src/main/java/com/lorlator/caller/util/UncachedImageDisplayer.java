package com.lorlator.caller.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displayer of ImageOptions' uncachedOptions (an avatar just taken from a file):
 * shows the loaded bitmap as it is.
 */
class UncachedImageDisplayer implements BitmapDisplayer {

    final ImageOptions options;

    UncachedImageDisplayer(ImageOptions options) {
        this.options = options;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
