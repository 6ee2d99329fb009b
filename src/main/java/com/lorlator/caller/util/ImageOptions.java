package com.lorlator.caller.util;

import com.lorlator.caller.R;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.f_2;

public class ImageOptions {

    private static ImageOptions instance = null;

    public d_2 cachedOptions;

    public d_2 uncachedOptions;

    /**
     * Both option sets use head_image_default in two places. Each displayer receives this
     * instance.
     */
    public ImageOptions() {
        //缓存图片的选项
        cachedOptions = new f_2()
                .b(R.drawable.head_image_default)
                .a(true)
                .b(true)
                .a(new CachedImageDisplayer(this))
                .a(R.drawable.head_image_default)
                .a();

        // 不缓存图片的选项
        uncachedOptions = new f_2()
                .b(R.drawable.head_image_default).a(false)
                .b(false).a(new UncachedImageDisplayer(this))
                .a(R.drawable.head_image_default)
                .a();
    }

    /**
     * Created lazily on first call and then shared.
     */
    public static ImageOptions getInstance() {
        if (null == instance) {
            instance = new ImageOptions();
        }
        return instance;
    }

}
