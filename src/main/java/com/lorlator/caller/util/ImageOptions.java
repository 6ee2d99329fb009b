/*
 * Holds two display option sets for Universal Image Loader. One caches in memory and on disk, and
 * the other caches nowhere. Both show the same default head image while loading and on failure,
 * and each gets its own displayer built with this instance. getInstance creates a shared instance
 * on its first call without locking, and the public constructor can still make more.
 */
package com.lorlator.caller.util;

import com.lorlator.caller.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;

public class ImageOptions {

    private static ImageOptions instance = null;

    public DisplayImageOptions cachedOptions;

    public DisplayImageOptions uncachedOptions;

    public ImageOptions() {
        //缓存图片的选项
        cachedOptions = new Builder()
                .showImageOnFail(R.drawable.head_image_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CachedImageDisplayer(this))
                .showImageOnLoading(R.drawable.head_image_default)
                .build();

        // 不缓存图片的选项
        uncachedOptions = new Builder()
                .showImageOnFail(R.drawable.head_image_default).cacheInMemory(false)
                .cacheOnDisk(false).displayer(new UncachedImageDisplayer(this))
                .showImageOnLoading(R.drawable.head_image_default)
                .build();
    }

    public static ImageOptions getInstance() {
        if (null == instance) {
            instance = new ImageOptions();
        }
        return instance;
    }

}
