/*
 * Exercises the profile screen against a stub server with native graphics, so real bitmaps are
 * encoded and decoded. Each test starts from the same setup: a logged-in member, mounted external
 * storage, and the profile built with that member's record as an extra. One test picks a gallery
 * picture, crops it and checks the uploaded avatar. Another compresses a noisy bitmap directly,
 * and a third restores the screen after a simulated process death to take a camera result. The
 * last changes the name and password, then logs in with the new password.
 */
package com.lorlator.caller.person;

import static com.lorlator.caller.TestSupport.PASSWORD;
import static com.lorlator.caller.TestSupport.PHONE;
import static com.lorlator.caller.TestSupport.await;
import static com.lorlator.caller.TestSupport.logIn;
import static com.lorlator.caller.TestSupport.open;
import static com.lorlator.caller.TestSupport.returnResult;
import static com.lorlator.caller.TestSupport.started;
import static com.lorlator.caller.TestSupport.toast;
import static com.lorlator.caller.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.BitmapUtils;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.caller.widget.imagecrop.CropImageActivity;
import com.lorlator.stubserver.StubServerRule;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Job: the profile: a gallery picture cropped and uploaded as the avatar; a camera photo after a killed process; the name; the password, then logging in with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalHomepageActivityTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();
    /**
     * Kept so that the camera test can save this screen's instance state.
     */
    private ActivityController<PersonalHomepageActivity> controller;
    private PersonalHomepageActivity profile;

    @Before
    public void openProfile() {
        // Logs in a member with a zero balance before each test.
        logIn(stub.server, 0);
        // External storage is reported as mounted for the picture and photo steps.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as the me tab's head opens it, with the member it fetched
        MemberInfoBean member = JSON.parseObject("{\"code\":200,\"data\":" + stub.server.member(PHONE) + "}", MemberInfoBean.class);
        controller = Robolectric.buildActivity(PersonalHomepageActivity.class, new Intent().putExtra("MemberInfoBean", member))
                .setup().visible();
        profile = controller.get();
    }

    @Test
    public void cropsThePickedPictureToASquareAndUploadsIt() throws Exception {
        // Tapping the avatar row opens a menu dialog, and its entries are picked by their position
        // in menu_container.
        profile.findViewById(R.id.head_image_layout).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_container)).getChildAt(1).performClick(); // 从手机相册选择
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // a picture that the gallery's provider holds no row for: nothing to crop
        Uri gone = Uri.parse("content://media/external/images/media/1");
        // The cursor has the DATA column but no rows, so the picture's file path cannot be found.
        RoboCursor none = new RoboCursor();
        none.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        shadowOf(profile.getContentResolver()).setCursor(gone, none);
        // RESULT_OK with that URI must end in a toast and no crop screen.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals("图片没找到", toast());
        assertNull(shadowOf(profile).getNextStartedActivity());
        // the gallery hands back a 300 x 200 picture as a file
        File file = new File(profile.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The crop screen opens straight from the gallery result, and confirming it with crop_ok
        // returns the cropped picture to the profile.
        CropImageActivity crop = open(profile, CropImageActivity.class);
        crop.findViewById(R.id.crop_ok).performClick();
        returnResult(profile, crop);

        // The upload counts as done once the server's member record holds an avatar name.
        await("the upload", () -> stub.server.member(PHONE).getString("avatar").length() > 0);
        // The stored bytes are fetched by that name and decoded, so the check is on what the
        // server kept.
        byte[] uploaded = stub.server.file(stub.server.member(PHONE).getString("avatar"));
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // Equal sides show that the wide picture was cropped square before upload.
        assertEquals("the 300 x 200 picture cropped square", avatar.getWidth(), avatar.getHeight());
    }

    /** The upload's compression: a picture still over the limit at quality 0 is kept at quality 0. */
    @Test
    public void compressesAPictureThatStaysOverTheLimitDownToQualityZero() {
        // Random opaque pixels compress poorly, so the encoded size stays large even at the lowest
        // quality.
        int side = 1000;
        int[] noise = new int[side * side];
        // A fixed seed gives the same pixels on every run.
        Random random = new Random(7);
        for (int i = 0; i < noise.length; i++) {
            // The alpha byte is forced to FF so that every pixel is opaque, and only the colour is
            // random.
            noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap picture = Bitmap.createBitmap(noise, side, side, Bitmap.Config.ARGB_8888);
        // The result keeps the full 1000-pixel width, so the picture was not scaled down to meet
        // the limit of 10.
        assertEquals(side, BitmapUtils.compressBitmap(picture, 10).getWidth());
    }

    @Test
    public void cropsTheCameraPhotoWhenTheProcessWasKilledWhileTheCameraWasOpen() throws Exception {
        // Registers the provider under the media authority, so the call made when the camera
        // starts gets an answer.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        profile.findViewById(R.id.head_image_layout).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_container)).getChildAt(0).performClick(); // 拍照
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // This is the output path the camera was told to write to.
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // the system kills the process, keeping the screen's state, and restores the screen for the camera's result
        Bundle state = new Bundle();
        // Saves the screen's state, as the system would before killing the process.
        controller.saveInstanceState(state);
        // The field is static, as set(null) shows, and a new process would lose it; clearing it by
        // reflection forces the path to come back from the saved state.
        Field photoFileName = PersonalHomepageActivity.class.getDeclaredField("photoFileName");
        photoFileName.setAccessible(true);
        photoFileName.set(null, "");
        // Rebuilt with the same intent and the saved state.
        PersonalHomepageActivity restored = Robolectric.buildActivity(PersonalHomepageActivity.class, profile.getIntent())
                .setup(state).get();
        // Request code 1 with no data intent, as comes back from a camera that wrote to the given
        // output.
        restored.onActivityResult(1, Activity.RESULT_OK, null);
        // The crop screen receives the photo's path from before the process death.
        assertEquals(photo, started(restored, CropImageActivity.class).getStringExtra("path"));
    }

    /** The device's media provider, as far as starting the camera asks it: it scans the output file and hands back its URI. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returns the path it was given as a file URI under EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        /**
         * The remaining methods do nothing, because the test only needs call.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void changesTheNameAndThePasswordThatTheNextLogInTakes() throws Exception {
        profile.findViewById(R.id.nike_name_layout).performClick();
        ModifyNmaeActivity name = open(profile, ModifyNmaeActivity.class);
        type(name, R.id.nick_name, "小明");
        name.findViewById(R.id.save_button).performClick();
        // The name screen finishes once the change is saved.
        await("the name saved", name::isFinishing);
        returnResult(profile, name);
        // Returning its result updates the profile's name field, and the server record holds the
        // same name.
        assertEquals("小明", ((TextView) profile.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("小明", stub.server.member(PHONE).getString("name"));

        profile.findViewById(R.id.reset_pass).performClick();
        ModifyPasswordActivity password = open(profile, ModifyPasswordActivity.class);
        type(password, R.id.original_password, PASSWORD);
        type(password, R.id.password, "newpass2");
        // The new password is typed twice, in the new field and the confirm field.
        type(password, R.id.password_ok, "newpass2");
        password.findViewById(R.id.affirm_button).performClick();
        await("the password saved", password::isFinishing);
        returnResult(profile, password);
        // The server keeps an MD5 hex digest of the password, and the stored value is lower-cased
        // before the comparison.
        assertEquals(Md5Util.md5Hex("newpass2"), stub.server.member(PHONE).getString("password").toLowerCase());

        // Clearing the stored login means the next login must use the new password.
        AppUtils.clearLoginInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, PHONE);
        type(login, R.id.passowrd, "newpass2");
        login.findViewById(R.id.login_btn).performClick();
        await("logged in", login::isFinishing);
        assertTrue(CallerApplication.getInstance().isLoggedIn());
    }
}
