/*
 * Base callback for xUtils string requests that can show a progress dialog while a request runs
 * and turns the response body into a Bean of the given type with fastjson. onStart shows the
 * dialog when needPg is set. onSuccess parses the body and then hides the dialog, while onFailure
 * shows a toast through failureMsg and hides it. Subclasses receive the parsed bean in success or
 * failure, depending on its code.
 */
package com.melrolin.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melrolin.bean.Bean;
import com.melrolin.dialog.CustomerProgressDialog;
import com.melrolin.widget.DialogFactory;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * 网络请求时的回调
 */
public abstract class StringRequestCallBackImpl<T extends Bean> extends RequestCallBack<String> {
    /**
     * Created lazily in showPDialog and cleared on dismiss, so the next request start builds a new
     * one.
     */
    private CustomerProgressDialog dialog = null;
    private Context mContext;
    private boolean needPg;

    /**
     * 解析的类型
     */
    private Type mType;

    /**
     * The type is passed to fastjson as it is, so it should describe T, including generic
     * arguments such as a PageData of some bean.
     */
    public StringRequestCallBackImpl(Context context, Type type, boolean needPg) {
        mContext = context;
        this.needPg = needPg;
        this.mType = type;
    }

    /**
     * 请求失败后调用
     */
    public abstract void failure(T res);

    /**
     * 请求成功后调用
     */
    public abstract void success(T res);

    public void failureMsg(String errorCode, String strMsg) {
        // By default this only shows a toast. HttpUtil also calls it directly when offline,
        // bypassing onStart, so no dialog is involved in that case.
        AppUtils.showToast(mContext, strMsg);
    }

    /**
     * 创造进度条
     */
    protected CustomerProgressDialog getProgressDialog() {
        return DialogFactory.createProgressDialog(mContext);
    }

    @Override
    public void onFailure(HttpException error, String errorCode) {
        Logger.debug("errorMsg : " + error + ", errorCode ：" + errorCode);
        failureMsg(errorCode, error.getMessage());
        dismisssProgressDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onStart() {
        Logger.debug("onStart request URL : " + getRequestUrl());
        showPDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        parseJson(responseInfo.result);
        // Dismissed only after parsing, so the dialog is still up while success or failure runs.
        dismisssProgressDialog();
    }

    /**
     * 解析返回结果
     */
    public void parseJson(String jsonStr) {
        Logger.debug("jsonStr : " + jsonStr);
        T bean = (T) JSON.parseObject(jsonStr, mType);
        // An empty body gives no bean: it fails as an HTTP failure does.
        // Only the string code "200" counts as success. Every other code, or none, goes to failure.
        if (bean == null) {
            // When reached through onSuccess, this nested onFailure already dismisses the dialog,
            // and the dismiss in onSuccess then finds it null and does nothing.
            onFailure(new HttpException(0, "网络不给力，请稍后再试"), null);
        } else if ("200".equals(bean.getCode())) {
            success(bean);
        } else {
            failure(bean);
        }

    }

    protected void dismisssProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void showPDialog() {
        if (needPg) {
            // Reuses a dialog left over from an earlier start that was never dismissed, so two
            // dialogs do not overlap.
            if (dialog == null) {
                dialog = getProgressDialog();
            }
            dialog.show();
        }
    }

    /**
     * 展现返回信息
     */
    private void lookResponse(ResponseInfo<String> responseInfo) {
        // Debug dump of the response's encoding, length, type, status line and all headers.
        Header encode = responseInfo.contentEncoding;
        if (encode != null) {
            Logger.debug("name : " + encode.getName() + ", value : " + encode.getValue());
        }
        Logger.debug("len : " + responseInfo.contentLength);
        Header type = responseInfo.contentType;
        if (type != null) {
            Logger.debug("name : " + type.getName() + ", value : " + type.getValue());
        }
        Logger.debug("locale : " + responseInfo.locale.getDisplayCountry());
        Logger.debug("version : " + responseInfo.protocolVersion);
        Logger.debug("phrase : " + responseInfo.reasonPhrase);
        Logger.debug("result : " + responseInfo.result);
        Logger.debug("rfCache : " + responseInfo.resultFormCache);
        Logger.debug("statusCode : " + responseInfo.statusCode);

        Header[] allHeaders = responseInfo.getAllHeaders();
        // Null entries in the header array are skipped.
        for (int i = 0; i < allHeaders.length; i++) {
            Header header = allHeaders[i];
            if (header != null) {
                Logger.debug("name : " + header.getName() + ", value : "
                        + header.getValue());
            }
        }
    }
}
