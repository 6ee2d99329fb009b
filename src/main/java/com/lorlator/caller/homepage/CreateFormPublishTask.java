package com.lorlator.caller.homepage;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.bean.FabuSucceedBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;

/**
 * Gathers the slot images off the main thread, then posts the order. The progress is shown before
 * the upload starts, and the callback dismisses it.
 */
class CreateFormPublishTask extends AsyncTask<RequestParams, Void, RequestParams> {

    final CreateFormActivity activity;

    /**
     * Set once any image is added; it selects multipart over form encoding for the post.
     */
    private boolean hasUploadedImage = false;

    CreateFormPublishTask(CreateFormActivity activity) {
        this.activity = activity;
    }

    // Runs in the background: saves the chosen images and adds them to the request params
    protected RequestParams uploadImages(RequestParams... params) {
        final int imageCount = activity.goodsImageLayout.getChildCount();
        // imageNumber counts only slots that hold a Uri, so the keys start at goods.img1 no matter where the
        // first image sits.
        for (int i = 0,imageNumber = 1; i < imageCount; i++) {
            View child = activity.goodsImageLayout.getChildAt(i);
            if (child.getTag() == null || !(child.getTag() instanceof Uri)) {
                continue;
            }
            Uri uri = (Uri) child.getTag();
            try {
                // A slot whose save throws is left out and does not set hasUploadedImage.
                params[0].put("goods.img" + imageNumber++, activity.saveImageFile(child, uri));
                this.hasUploadedImage = true;
            } catch (Exception e) {
                // an image that can't be saved is left out
            }
        }
        // Only params[0] is filled and returned; any further arguments are ignored.
        return params[0];
    }

    @Override
    protected void onCancelled(RequestParams params) {
    	super.onCancelled(params);
    }

    // Publish the order to server
    @Override
    protected void onPostExecute(RequestParams params) {
        publishOrder(params);
    }

    protected void publishOrder(RequestParams params) {
        // The modifyOrder extra, false by default, picks the edit endpoint over the add endpoint.
        RequestManager.getInstance().post(
                activity,
                RequestHeaders.getInstance(activity).buildHeaders(),
                this.hasUploadedImage ? RequestType.MUTIPART : RequestType.FORM,
                activity.getIntent().getBooleanExtra("modifyOrder", false) ? "https://api.example/book/order/edit"
                        : "https://api.example/book/order/add", params,
                new CreateFormPublishCallback(this, FabuSucceedBean.class));
    }

    @Override
    protected RequestParams doInBackground(RequestParams... params) {
        return uploadImages(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }
}
