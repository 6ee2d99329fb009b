/*
 * Static helpers used across the app. Several save user and app values in the private caller.xml
 * preferences file through CallerApplication, and one reads a flag back. Others read a cached
 * response from external storage, check running services and processes, cap text input by a
 * weighted character count, decode a raw image scaled to the screen, and normalize phone numbers.
 * The static methods keep no state between calls apart from what they write to preferences, so
 * they can be called in any order. The preference writers use commit, which writes synchronously
 * and reports whether it succeeded.
 */
package com.lorlator.caller.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.alibaba.fastjson.util.IOUtils;
import com.baidu.location.BDLocation;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AndroidUtils {

    /**
     * Returns the telephony device identifier, which needs the phone-state permission; the
     * TelephonyManager is fetched fresh on each call.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Writes the three login values in one editor so they are saved together; commit blocks until
     * written and returns false if the write fails. removeUserTicket clears exactly these keys.
     */
    public static boolean saveUserTicket(String ticket, String username, String memberId) {
        SharedPreferences sharedRef = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedRef.edit();
        editor.putString("ticket", ticket);
        editor.putString("username", username);
        editor.putString("memberId", memberId);
        return editor.commit();
    }

    /**
     * Coordinates are stored as strings built by concatenation, so 116.40 is saved as "116.4";
     * readers must parse them back as doubles.
     */
    public static boolean saveLastLocation(BDLocation mBdLocation) {
        SharedPreferences sharedRef = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedRef.edit();
        editor.putString("longitude", mBdLocation.getLongitude() + "");
        editor.putString("latitude", mBdLocation.getLatitude() + "");
        return editor.commit();
    }

    public static boolean updateGuideStatus(boolean isGuide) {
        SharedPreferences sharedRef = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedRef.edit();
        editor.putBoolean("isGuide", isGuide);
        return editor.commit();
    }

    /**
     * Returns false when isGuide has never been saved.
     */
    public static boolean getGuideStatus() {
        SharedPreferences sharedRef = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        return sharedRef.getBoolean("isGuide", false);
    }

    public static boolean removeUserTicket() {
        SharedPreferences sharedRef = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedRef.edit();
        editor.remove("ticket");
        editor.remove("username");
        editor.remove("memberId");
        return editor.commit();
    }

    /**
     * Reads the file in a caller folder on external storage whose name is the MD5 hex of key.
     * Returns its contents, or null when the file is missing or cannot be read.
     */
    public static String getCacheRequestData(String key) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "caller" + File.separator
                    + Md5Util.md5Hex(key));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // The buffer is sized by available() and filled by one read; the bytes are decoded
            // with the platform default charset.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            return new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on every caught failure once the stream has opened.
            IOUtils.close(fis);
        }
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        // Scans every running service, with no cap because of Integer.MAX_VALUE, and returns true
        // if any has exactly this fully qualified class name; the loop does not stop at the first
        // match.
        boolean isRunning = false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : runningService) {
            if (info.service.getClassName().equals(serviceClassName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    public static class ByteLengthFilter implements InputFilter {
        private int mMax;

        public ByteLengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence sequence, int start, int end, Spanned dest, int dstart, int dend) {
            // Measures dest by its first dest.length() - (dend - dstart) characters, that is, its
            // length minus the span being replaced.
            int destLen = length(dest.toString().substring(0, dest.length() - (dend - dstart)));
            // keepLen is the number of units still free. With none left, the input is rejected by
            // returning "". When keepLen is at least the number of incoming characters, returning
            // null accepts the input unchanged.
            int keepLen = mMax - destLen;
            if (keepLen <= 0) {
                return "";
            } else if (keepLen >= end - start) {
                return null;
            } else {
                // Truncation case: len counts half units from index 0, and ceil(len / 2) is
                // compared with keepLen + start. Example: max 4, an empty field and six wide
                // characters pasted at start 0 give keepLen 4; len reaches 8, which is 4 units, at
                // index 3, so the first three characters are kept.
                keepLen += start;
                int len = 0;
                for (int index = 0; index < sequence.length(); index++) {
                    if (sequence.subSequence(index, index + 1).toString().matches("[\u0391-\uffe5]"))
                        len += 2;
                    else
                        len++;

                    if (keepLen <= len % 2 + (len >> 1))
                        return sequence.subSequence(start, index);
                }
                // Reached only if the loop never reaches the limit; keepLen is then used as an end
                // index.
                return sequence.subSequence(start, keepLen);

            }
        }

    }

    /**
     * Counts wide characters as 2 and all others as 1, then halves the total rounding down: "ab"
     * gives 1, "a" gives 0, and "ab" plus one wide character gives 2.
     */
    public static int length(String s) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.substring(i, i + 1).matches("[\u0391-\uffe5]")) {
                len += 2;
            } else {
                len++;
            }
        }

        return len >> 1;
    }

    /**
     * Returns 1 when the image is within the requested size in both dimensions. Example: an image
     * 4000 wide and 3000 high, checked against 1080 by 1920, gives width ratio 4 and height ratio
     * 2, so the result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    public static BitmapDrawable getBitmapForRaw(Context context, int resourceId) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen against the screen's width and height in pixels.
        opt.inJustDecodeBounds = true;
        InputStream is = context.getResources().openRawResource(resourceId);
        BitmapFactory.decodeStream(is, null, opt);
        final int sampleSize = calculateInSampleSize(opt, context.getResources().getDisplayMetrics().widthPixels, context
                .getResources().getDisplayMetrics().heightPixels);
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        // The bounds pass has read the stream to its end: the image is decoded from a new one.
        IOUtils.close(is);
        is = context.getResources().openRawResource(resourceId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        IOUtils.close(is);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Null or empty input is returned unchanged. Example: " +86 138-0000 0000" is trimmed to "+86
     * 138-0000 0000", then loses its first "86", every "+", every space and every hyphen, giving
     * "13800000000".
     */
    public static String handlePhoneNumber(String mobileNumber) {
        if (!TextUtils.isEmpty(mobileNumber)) {
            mobileNumber = mobileNumber.trim();
            if (mobileNumber.startsWith("86") || mobileNumber.startsWith("+86")) {
                mobileNumber = mobileNumber.replaceFirst("86", "");
                mobileNumber = mobileNumber.replace("+", "");
            }
            mobileNumber = mobileNumber.replace(" ", "");
            mobileNumber = mobileNumber.replace("-", "");
        }
        return mobileNumber;

    }

    /**
     * Finds this app's process by package name and returns true only if its importance is exactly
     * IMPORTANCE_BACKGROUND; any other importance, or no matching process, gives false.
     */
    public static boolean isBackground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
