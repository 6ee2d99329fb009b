/*
 * Reads the picture in two passes, first only its bounds, then a decode subsampled by a power of
 * two so its longer side is at most MAX_SIDE. It keeps the centred square in cropped and shows it.
 * onClick then writes cropped to a new JPEG and returns its path, or cancels, and finishes the
 * activity either way.
 */
package com.lorlator.caller.widget.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorlator.caller.R;
import com.loopj.android.http.FastJsonHttpResponceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture named by the "path" extra to its centred square. "确定" writes the square as a
 * JPEG under the app's images folder and returns RESULT_OK with its file under "path"; "取消" or a
 * picture that can't be read returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    /** Longest side the picture is decoded at. */
    static final int MAX_SIDE = 1024;

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        String path = getIntent().getStringExtra("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: 4000x3000 gives 4000, then 2000, then 1000, which is at most 1024, so
        // inSampleSize is 4 and the decode is about 1000x750.
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves the bounds at -1, so the loop does not run and this decode
        // returns null.
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // Example: 1000x750 gives side 750, taken from x 125, y 0.
        cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_ok) {
            File file = new File(FastJsonHttpResponceHandler.getAppStoragePath(this, "images"),
                    "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
