package com.lorlator.caller.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap处理工具类
 */
public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int scaledWidth = 0;
        int scaledHeight = 0;

        float scale = 0;
        // The float cast avoids integer division. Example: a source 800 wide with width 400 gives
        // 0.5, so 800x600 becomes 400x300; the height keeps the aspect ratio.
        scale = (float) width / w;

        scaledWidth = w;
        scaledHeight = h;

        Matrix matrix = new Matrix();
        matrix.reset();
        // 缩放图片大小    
        matrix.postScale(scale, scale);

        // 缩放失败时返回原图
        Bitmap scaledBitmap = bitmap;
        try {
            // The full source rectangle is used with the matrix, so the output size comes from the
            // scale. On IllegalArgumentException the original bitmap is returned.
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, scaledWidth, scaledHeight, matrix, true);
        } catch (IllegalArgumentException e) {
        }
        return scaledBitmap;
    }

    /**
     * 压缩图片
     *
     * @param bitmap 原图
     * @return bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {

        byte[] bytes = compressToBytes(bitmap, maxSize);

        InputStream input = new ByteArrayInputStream(bytes);
        Bitmap b = BitmapFactory.decodeStream(input, null, null);

        //查看compress之后的大小
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This re-encode at quality 100 is only measured for the log, and its size can exceed
        // maxSize.
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Logger.debug("compress bitmap size : " + (baos.toByteArray().length / 1024) + "kb");

        return b;
    }

    /**
     * 得到压缩后的图片的字节数组
     *
     * @param bitmap
     * @return
     */
    public static byte[] compressToBytes(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // maxSize is in KB with floor division, so up to 1023 bytes over a whole KB still counts
        // as that KB. The first pass inside the loop re-encodes at 100, then quality steps down by
        // 5; quality 0 is the last try, and its bytes are kept even when still over maxSize.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        while (true) {
            if (baos.toByteArray().length / 1024 > maxSize && quality >= 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                // 提高压缩率，每次调整底线
                quality -= 5;
            } else {
                break;
            }
        }

        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The input bitmap is recycled here, so callers must not use it afterwards.
        bitmap.recycle();
        return bytes;
    }

}
