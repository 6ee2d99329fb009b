/*
 * Handles the reply to an avatar upload from PersonalHomepageActivity. On a success code it shows
 * a toast and posts a sticky broadcast with isUpdate set, so HeadImageUpdateReceiver refreshes the
 * personal center. It then shows the uploaded local file in the head image. Other replies go to
 * handleBean.
 */
package com.lorlator.caller.person;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.util.ImageOptions;
import com.lorlator.caller.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.io.File;
import java.lang.reflect.Type;

class AvatarUploadCallback extends StringRequestCallBackImpl<Bean> {

    final PersonalHomepageActivity activity;

    /**
     * The local image that was uploaded; on success it is displayed straight from disk instead of
     * being fetched again.
     */
    final File avatarFile;

    AvatarUploadCallback(PersonalHomepageActivity activity, Context context, Type type, boolean isShowProgress, File avatarFile) {
        super(context, type, isShowProgress);
        this.activity = activity;
        this.avatarFile = avatarFile;
    }

    @Override
    public void success(Bean responseBody) {
        if (Constants.SUCCEED_CODE == Integer.valueOf(responseBody.getCode())) {
            ToastUtil.show(activity.getApplicationContext(), "上传成功！");
            Intent intent = new Intent("com.lorlator.caller_head_image_update");
            intent.putExtra("isUpdate", true);
            CallerApplication.getInstance().sendStickyBroadcast(intent);
            ImageLoader.getInstance().displayImage(Uri.fromFile(avatarFile).toString(), activity.headImage, ImageOptions.getInstance().uncachedOptions);
        }
    }

    @Override
    public void failure(Bean responseBody) {
        activity.handleBean(responseBody);
    }
}
