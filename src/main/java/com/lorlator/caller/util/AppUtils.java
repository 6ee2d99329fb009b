/*
 * Static helpers used across the app: bitmap downsampling, device, network and process queries,
 * contact lookup, price and phone formatting, and a width count for text. A preferences file named
 * "caller.xml" is shared by several methods. isGuide and setGuide read and write its guide flag.
 * saveLoginInfo writes the ticket, username and memberId keys, and clearLoginInfo removes those
 * same keys, so the key names must stay in step across these methods. getStringLength is also the
 * counting rule behind ByteLengthInputFilter.
 */
package com.lorlator.caller.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.util.IOUtils;
import com.lorlator.caller.base.CallerApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AppUtils {

    /**
     * 计算inSampleSize，用于压缩图片
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight ) {
        //源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // No downsampling happens unless one side exceeds its target. The smaller of the two
        // rounded ratios is taken, so the image is reduced only as far as the less oversized side
        // allows. E.g. 4000x3000 against 1080x1920: widthRatio is round(3.70)=4, heightRatio is
        // round(1.56)=2, and the result is 2.
        if (width > reqWidth || height > reqHeight) {
            //计算出实际宽度和目标宽度的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static BitmapDrawable decodeResourceDrawable(Context context, int resourceId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;

        InputStream istream = context.getResources().openRawResource(resourceId);
        BitmapFactory.decodeStream(istream, null, options);

        // The screen size in pixels is the target handed to calculateInSampleSize.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int sample = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The bounds pass has read the stream to its end: the image is decoded from a new one.
        IOUtils.close(istream);
        istream = context.getResources().openRawResource(resourceId);
        bitmap = BitmapFactory.decodeStream(istream, null, options);
        IOUtils.close(istream);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 获取设别码IMEI
     * @param context
     * @return
     */
    public static String getImei(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device id requires the phone-state permission. The TelephonyManager is used
        // without a null check.
        return telephonyManager.getDeviceId();
    }

    /**
     * 把MD5加密后的文本名称作为文件名，从sd卡读取文件
     */
    public static String readCallerFile(String key) {
        FileInputStream fileInputStream = null;
        String text = null;
        try {
            // The path is the external storage root, then "caller", then the MD5 hex of key. A
            // missing file or a read error is printed, and null is returned.
            fileInputStream = new FileInputStream(Environment
                    .getExternalStorageDirectory()
                    + File.separator + "caller" + File.separator + Md5Util.md5Hex(key));
            // available() sets the buffer size for a single read, and the bytes are decoded with
            // the platform default charset.
            int length = fileInputStream.available();
            byte[] buffer = new byte[length];
            fileInputStream.read(buffer);
            text = new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    /**
     * 弹出短时间Toast
     * @param toast
     */
    public static void showToast(Context context, String toast){
        if(context != null && toast != null){
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *
     * <p>根据金额字符串<br/>
     * 如果total是小数,则显示为：整数部分为int,小数部分为dec<br/>
     * 如果total是整数,则显示为：整数部分为int,小数部分为.00
     * @param total
     * @param tvInteger
     * @param tvDecimal
     * @Title: setPriceText
     */
    public static void setPriceText(String total, TextView tvInteger, TextView tvDecimal){
        // split takes a regex, so the dot is escaped. E.g. "12.5" shows "12" and ".5", and "12"
        // shows "12" and ".00". The decimal part is shown as given and is not padded to two
        // digits.
        String[] part = total.split("\\.");
        tvInteger.setText(part[0]);
        if(part.length > 1){
            tvDecimal.setText("." + part[1]);
        }else{
            tvDecimal.setText(".00");
        }
    }

    public static boolean isGuide() {
        // Defaults to false when the flag has never been saved.
        SharedPreferences settings = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        return settings.getBoolean("isGuide", false);
    }

    /**
     * <p>保存用户登录信息：票、用户名和会员id
     * @param ticket 用户登录成功生成的票
     * @return 保存成功与否
     * @Title: saveLoginInfo
     */
    public static boolean saveLoginInfo(String ticket, String userName, String memberId){
        SharedPreferences shared = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("ticket", ticket);
        editor.putString("username", userName);
        editor.putString("memberId", memberId);
        // commit writes synchronously and returns whether the write succeeded.
        return  editor.commit();
    }

    public static boolean setGuide(boolean value) {
        SharedPreferences shared = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("isGuide", value);
        return editor.commit();
    }

    public static String[] getContactFromIntent(Context context, Intent data){
        String[] contactInfo=new String[2];
        ContentResolver contentResolver = context.getContentResolver();
        Uri contactData = data.getData();
        Cursor cursor = contentResolver.query(contactData, null,
                null, null, null);
        // Only the first row of the picked contact is read. Its _ID then selects that contact's
        // rows in the phone table.
        cursor.moveToFirst();
        String name = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        String contactId = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Contacts._ID));
        contactInfo[0] = name;
        cursor.close();
        Cursor phone = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                        + contactId, null, null);
        // Each phone row overwrites contactInfo[1], so the last number returned wins. With no
        // phone rows it stays null.
        while (phone.moveToNext()) {
            String phoneNumber = phone
                    .getString(phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            //去掉86前缀、空格和横线
            contactInfo[1] = formatPhone(phoneNumber);
        }
        phone.close();
        return contactInfo;
    }

    //计算字符串长度 中文算1个,英文和数字算半个(向下取整)
    public static int getStringLength(String value) {
        int valueLength = 0;
        // The class covers every character from U+0391 up to U+FFE5, which includes CJK and
        // full-width forms. Each such character counts 2, and every other character counts 1.
        String chinese = "[\u0391-\uFFE5]";
        // 累计字段值的长度，如果含中文字符，则每个中文字符计2，否则计1
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
        }
        // The total is halved, rounding down. E.g. "ab中" is 1+1+2=4, giving 2, and "a中" is 3,
        // giving 1.
        return valueLength >> 1;
    }

    /**
     * 判断网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // With no active network the result is false; otherwise the active network's isAvailable
        // decides.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }else{
            return networkInfo.isAvailable();
        }
    }

    /**
     * 判断应用进程的importance是否为IMPORTANCE_BACKGROUND(处于后台)
      * @param context
     * @return
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        String packageName = context.getPackageName();
        boolean inBackground = false;
        // Only the process whose name equals the package name is checked. If none matches, the
        // result is false, as it is for any importance other than IMPORTANCE_BACKGROUND.
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.processName.equals(packageName)) {
                inBackground = processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                break;
            }
        }
        return inBackground;
    }


    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * A missing package becomes an unchecked RuntimeException, so getVersionName throws rather
     * than returning null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        String packname = context.getPackageName();
        try {
            return pm.getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 清除当前已登录信息(注销)
     * @return
     */
    public static boolean clearLoginInfo(){
        SharedPreferences shared = CallerApplication.getInstance().getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // Removes exactly the three keys that saveLoginInfo writes; the isGuide flag is left in
        // place.
        editor.remove("ticket");
        editor.remove("username");
        editor.remove("memberId");
        return  editor.commit();
    }

    /**
     * 过滤电话号码：去掉86/+86前缀，以及空格和横线
     * @param phone
     * @return
     */
    public static String formatPhone(String phone){

        if(!TextUtils.isEmpty(phone)){
            phone = phone.trim();
            // Only a leading 86 or +86 triggers the strip. replaceFirst removes the first "86",
            // which is the prefix in both cases, and then every "+" is removed. E.g. "+86
            // 138-0000-0000" becomes " 138-0000-0000", and then "13800000000" once spaces and
            // dashes are removed.
            if(phone.startsWith("86") || phone.startsWith("+86")){
                phone = phone.replaceFirst("86", "").replace("+", "");
            }
            return phone.replace(" ", "").replace("-", "");
        }

        // Null or empty input is returned unchanged.
        return phone;
    }

}
