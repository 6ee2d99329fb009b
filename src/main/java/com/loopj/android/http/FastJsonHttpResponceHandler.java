/*
 * Parses an HTTP response body with fastjson into a bean of type T and passes it to the abstract
 * onSuccess(int, Header[], T). sendResponseMessage reads the body and decides the outcome. A
 * status of 300 or more, or a body that fails to parse, goes to sendFailureMessage. Otherwise the
 * raw bytes may be written to a cache file, and a message with what 0 is posted; handleMessage
 * unpacks that message into onSuccess. The class also has helpers that append text to a daily log
 * file and choose a storage directory.
 */
package com.loopj.android.http;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.caller.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;

public abstract class FastJsonHttpResponceHandler<T> extends TextHttpResponseHandler{

	/**
	 * Target class handed to JSONObject.parseObject for every successful response.
	 */
	private Class<T> clazz;
	/**
	 * Cache key; when null or empty (TextUtils.isEmpty), responses are not written to disk.
	 */
	private String key;
	private static String FOLDER = "/caller/";
	
	/**
	 * Built once, when the class loads, from the external storage root plus "/caller/".
	 */
	private static String AMIEE_EXTERNAL_STORAGE = Environment.getExternalStorageDirectory()+FOLDER;

	public FastJsonHttpResponceHandler(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	public FastJsonHttpResponceHandler(Class<T> clazz,String cacheKey) {
		this.clazz = clazz;
		this.key = cacheKey;
	}
	
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// The default failure reaction shows a toast whatever the status or cause; subclasses
		// override this to handle errors differently.
		ToastUtil.showToast(CallerApplication.getInstance(), "网络不给力，请稍后再试");
	}

	/**
	 * Left empty because typed results arrive through the abstract onSuccess overload instead.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
	}
	
	@Override
	public void sendResponseMessage(HttpResponse response) throws IOException {
		// The interrupt is checked both before and after reading the body, since the read can
		// block; if the thread is interrupted, neither success nor failure is sent.
		if (!Thread.currentThread().isInterrupted()) {
			StatusLine status = response.getStatusLine();
			byte[] responseBytes = getResponseData(response.getEntity());
			if (!Thread.currentThread().isInterrupted()) {
				// All 3xx, 4xx and 5xx statuses fail, for example 304, with an
				// HttpResponseException that carries the code and reason phrase.
				if (status.getStatusCode() >= 300) {
					sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), responseBytes, 
							new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
				} else {
					try {
						String responseString = getResponseString(responseBytes,getCharset());
						Log.d("testuser", "response json : "+responseString);
						T parsedResponse = JSONObject.parseObject(responseString,clazz);
						// An empty body parses to no bean: it fails as a body that does not parse.
						if (parsedResponse == null) throw new JSONException("empty body");
						// Caching runs only after a successful parse, so a body that fails to
						// parse never replaces the cached file.
						if(!TextUtils.isEmpty(key)){
							cacheResponse(responseBytes);
						}
						// The payload order {Integer status, headers, bean} must match the casts
						// in handleMessage.
						sendMessage(obtainMessage(0,
								new Object[] { status.getStatusCode(), response.getAllHeaders(), parsedResponse }));
					} catch (Exception e) {
						Log.i("testuser", "fail msg : "+e.getMessage());
						// Any parse error is reported with the original bytes and the same status
						// and headers.
						sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), responseBytes, e);
					}
				}
			}
		}
	}
//文件缓存到sd卡
	private void cacheResponse(byte[] responseBytes) {
		// The file name is the MD5 hex of the key, so a repeat of the same key overwrites the
		// earlier content, because the stream is opened without append.
		File recordFile = new File(Environment.getExternalStorageDirectory() + File.separator + "caller" + File.separator + Md5Util.md5Hex(key));
		// The result of mkdirs is not checked, so write failures show up only as printed stack
		// traces.
		if(!recordFile.getParentFile().exists()) recordFile.getParentFile().mkdirs();
		FileOutputStream recordOut = null;  
        try {  
        	recordOut = new FileOutputStream(recordFile);  
            recordOut.write(responseBytes);  
        } catch (FileNotFoundException ex) {  
            ex.printStackTrace();
        } catch (IOException ex) {  
            ex.printStackTrace();
        }finally{
        	if(recordOut != null) try {
				recordOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        } 
	}

	@Override
	protected void handleMessage(Message message) {
		if (message.what == 0) {
			Object[] response = (Object[])message.obj; 
			// Unchecked cast to T, which relies on sendResponseMessage placing the parsed bean at
			// index 2.
			onSuccess(((Integer)response[0]).intValue(), (Header[])response[1], (T)response[2]);
		} else {
			// Any other message type goes to the superclass's own handling.
			super.handleMessage(message);
		}
	}
	
	public abstract void onSuccess(int statusCode, Header[] headers, T response);
	
	/**
	 * Gives one log file per calendar day, named with the yyyyMMdd pattern.
	 */
	private SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd");

	//存储信息到本地sdcard
	public void saveInfoToSdcard(String content) {
		FileOutputStream out = null;
		try {

			File f = new File(getAppStoragePath(CallerApplication.getInstance(),"log"), "logcat-web-" + fileNameFormat.format(new Date()) + ".log");

			// Opened in append mode, so each call adds to that day's file; the content is encoded
			// as UTF-8.
			out = new FileOutputStream(f, true);
			out.write(content.getBytes("UTF-8"));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static File getAppStoragePath(Context context,String storagePath){
		File file = null;
		// External storage is used only when it is mounted read-write; otherwise the path is the
		// app's files directory plus caller/<storagePath>.
		if(isExternalStorageWritable()&&isExternalStorageReadable()){
			file = new File(AMIEE_EXTERNAL_STORAGE,storagePath);
		}else{
			file = new File(context.getApplicationContext().getFilesDir(),FOLDER+storagePath);
			
		}
		// The directory is created if missing, but the result of mkdirs is ignored.
		if(!file.exists()){
			file.mkdirs();
		}
		return file;
	}
	
	public static boolean isExternalStorageWritable() {
		
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}
	
	public static boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		// Counts storage as readable when it is mounted either read-write or read-only.
		return Environment.MEDIA_MOUNTED.equals(state) ||
		Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
}
