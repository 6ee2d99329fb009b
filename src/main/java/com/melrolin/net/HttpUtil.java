/*
 * Wraps an xUtils HttpUtils client for GET, POST, DELETE and download requests that share one
 * RequestParams. The constructor stamps that params object with an agent header, the login ticket
 * and an MD5 signature over both, so every request sent by an instance carries the values read at
 * construction. Each request first checks network availability. When offline, string requests
 * report failure through the callback's failureMsg instead of being sent.
 */
package com.melrolin.net;

import android.content.Context;
import android.text.TextUtils;

import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.Logger;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.caller.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melrolin.manager.SharePreferenceManager;

import java.io.File;
import java.util.HashMap;

public class HttpUtil {
	private HttpUtils xHttp = null;
	private RequestParams params = null;
	private Context mContext;

	public HttpUtil(Context context, RequestParams params) {
		mContext = context;
		xHttp = new HttpUtils();
		this.params = params;
		// Callers may pass null; a fresh params object is then created so that the headers below
		// can still be attached.
		if (this.params == null) {
			this.params = new RequestParams();
		}
		this.params.addHeader("G-Agent", getGAgent());
		this.params.addHeader("ticket", getTicket());
		
		String md5_param = "SIGN_SECRET_PLACEHOLDER";
		// The signature input is the agent, then a fixed string, then the ticket, joined with no
		// separator; the MD5 hex of it goes into the sign header.
		String sign = getGAgent() + md5_param + getTicket();
		sign = Md5Util.md5Hex(sign);
		this.params.addHeader("sign", sign);
		Logger.debug("G-Agent:" + getGAgent());
		
		/* 设置网络访问的超时时间  */
		xHttp.configTimeout(8 * 1000);
	}

	public void delete(String url, final StringRequestCallBackImpl callBack) {
		if (toCheckNetWorkValid()) {
			xHttp.send(HttpMethod.DELETE, url, params, callBack);
		} else {
			netInvalid(callBack);
		}

	}

	public void download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
		// When offline nothing happens, and the callback is never called.
		if (toCheckNetWorkValid()) {
			xHttp.download(HttpMethod.GET, url, target, this.params, autoResume, autoRename, callBack);
		}
	}


	public void get(String url, final StringRequestCallBackImpl callBack) {
		if (toCheckNetWorkValid()) {
			// This switches off xUtils' static cache for GET, which is shared by every HttpUtils
			// instance, so GET responses are not served from it.
			setHttpCacheEnabled(HttpMethod.GET, false);//不缓存GET请求
			xHttp.send(HttpMethod.GET, url, params, callBack);
		} else {
			netInvalid(callBack);
		}

	}
	
	/**
	 * 获取网络请求头部
	 */
	public HashMap<String, String> getRequestHeaders() {
		HashMap<String, String> requestHeaders = new HashMap<String, String>(2);
		requestHeaders.put("G-Agent", getGAgent());
		
		String md5_param = "SIGN_SECRET_PLACEHOLDER";
		String sign = requestHeaders.get("G-Agent") + md5_param + getTicket();
		sign = Md5Util.md5Hex(sign);
		requestHeaders.put("sign", sign);
		
		// Unlike the constructor, this adds the ticket header only when a ticket exists, yet sign
		// is computed with the ticket whether it is empty or not.
		if (!TextUtils.isEmpty(getTicket())) {
			requestHeaders.put("ticket", getTicket());
		}
		return requestHeaders;
	}

	private String getGAgent() {
		/*
		 * G-Agent: 应用类型;应用版本号;经度值和纬度值;渠道号;操作系统
		 * 操作系统 2 ANDROID
		 *
		 */
		String appVersion = CallerApplication.version;
		
		//暂且传递C字母
		StringBuilder sb = new StringBuilder();
		double longitude = CallerApplication.getInstance().longitude;
		double latitude = CallerApplication.getInstance().latitude;
		String channel = CallerApplication.channel;
		// Example: version 1.0, longitude 120.5, latitude 30.2 and channel x give
		// "C;1.0;120.5,30.2;x;2".
		sb.append("C").append(";").append(appVersion).append(";")
				.append(longitude).append(",").append(latitude).append(";")
				.append(channel).append(";").append("2");

		return sb.toString();
	}

	private String getTicket() {
		// Falls back to the ticket saved in preferences when the application holds none.
		String ticket = ((CallerApplication) mContext.getApplicationContext()).getTicket();
		if (TextUtils.isEmpty(ticket)) {
			ticket = SharePreferenceManager.getInstance(mContext).getString(
					"ticket", "");
			SharePreferenceManager.getInstance(mContext).setString("ticket",
					ticket);
		}

		return ticket;
	}

	private void netInvalid(final StringRequestCallBackImpl callBack) {
		Logger.debug("网络不可用,请检查网络设置");
		if (callBack != null) {
			callBack.failureMsg("netInvalid", "网络不可用,请检查网络设置");
		}

	}

	/**
	 * 是否使用httpCache
	 */
	public static void setHttpCacheEnabled(HttpMethod httpMethod,
			boolean enabled) {
		HttpUtils.sHttpCache.setEnabled(httpMethod, enabled);
	}

	public void post(String url, final StringRequestCallBackImpl callBack) {
		if (toCheckNetWorkValid()) {
			xHttp.send(HttpMethod.POST, url, params, callBack);
		} else {
			netInvalid(callBack);
		}

	}

	public boolean toCheckNetWorkValid() {
		return AppUtils.isNetworkAvailable(mContext);
	}

	public void toShowToast(String msg) {
		ToastUtil.show(mContext, msg);
	}
}
