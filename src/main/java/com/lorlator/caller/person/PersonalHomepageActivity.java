/*
 * Shows and edits the member profile. showMemberInfo fills the name, phone and avatar from the
 * MemberInfoBean extra, and click handlers start the name, password and avatar flows, each
 * returning through onActivityResult by request code. The avatar flow goes from the camera (1) or
 * a picked image (2) to CropImageActivity (7), then to uploadAvatar, which scales, compresses and
 * shows the crop before posting it. photoFileName and cacheDir are static and shared between
 * takePhoto and the camera result. photoFileName is also kept in instance state so the camera
 * result finds its file after the activity is recreated.
 */
package com.lorlator.caller.person;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.caller.util.BitmapUtils;
import com.lorlator.caller.util.DensityUtil;
import com.lorlator.caller.util.ImageOptions;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.lorlator.caller.widget.DialogMenu;
import com.lorlator.caller.widget.DialogMenuItem;
import com.lorlator.caller.widget.imagecrop.CropImageActivity;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrolin.net.HttpUtil;
import com.loopj.android.http.FastJsonHttpResponceHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class PersonalHomepageActivity extends CallerActivity implements View.OnClickListener {

	/**
	 * Holds a default until onCreate replaces it with the app's image storage path.
	 */
	public static String cacheDir = "caller";
	/**
	 * Empty until takePhoto sets a name; the camera result depends on it.
	 */
	private static String photoFileName = "";
	@ViewInject(R.id.nick_name)
	private TextView nickNameText;
	@ViewInject(R.id.phone_number)
	private TextView phoneText;
	@ViewInject(R.id.head_img)
	ImageView headImage;
	MemberInfoBean memberInfo;
	private Uri cropUri;

	private void showMemberInfo() {
		setTitleBar("我");
		memberInfo = getIntent().getParcelableExtra("MemberInfoBean");
		if (null != memberInfo) {
			// The avatar loads only when its path is longer than 10 characters; otherwise the
			// layout's own image stays.
			if (memberInfo.getData().getAvatar() != null && memberInfo.getData().getAvatar().length() > 10) {
				ImageLoader.getInstance().displayImage("http://static.app.example" + memberInfo.getData().getAvatar(), headImage, ImageOptions.getInstance().cachedOptions);
			}
			nickNameText.setText(memberInfo.getData().getName());
			phoneText.setText(memberInfo.getData().getMobile());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_homepage;
	}

	@Override
	@OnClick({R.id.head_image_layout, R.id.nike_name_layout, R.id.reset_pass})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_left_layout:
				finish();
				break;
			case R.id.nike_name_layout:
				// Audited riders may no longer change their name
				if (memberInfo != null && memberInfo.getData().getAuditStatus() > 30) {
					ToastUtil.show(context, "您已通过骑手审核，所以不能修改名字");
				} else {
					Intent intent = new Intent(this, ModifyNmaeActivity.class);
					intent.putExtra("name", nickNameText.getText().toString().trim());
					// Request code 100: onActivityResult broadcasts an update and shows the
					// returned name.
					startActivityForResult(intent, 100);
				}
				break;
			case R.id.head_image_layout:
				// Audited riders may no longer change their avatar
				if (memberInfo != null && memberInfo.getData().getAuditStatus() > 30) {
					ToastUtil.show(context, "您已通过骑手审核，所以不能修改头像");
				} else {
					// Both menu listeners receive this activity, which is why takePhoto is public.
					new DialogMenu(this)
							.addMenuItem(new DialogMenuItem("拍照", new TakePhotoListener(this)))
							.addMenuItem(new DialogMenuItem("从手机相册选择", new GalleryPickListener(this)))
							.show();
				}
				break;
			case R.id.reset_pass:
				// Request code 280: a RESULT_OK makes onActivityResult show a success dialog.
				startActivityForResult(new Intent(getApplicationContext(), ModifyPasswordActivity.class), 280);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recomputed on every create, overwriting the static default.
		cacheDir = FastJsonHttpResponceHandler.getAppStoragePath(context, "images").getAbsolutePath();
		// the camera's file name, when the process was killed while the camera was open
		if (null != savedInstanceState) {
			// The current static value is the fallback when the bundle holds no name.
			photoFileName = savedInstanceState.getString("photoFileName", photoFileName);
		}
		showMemberInfo();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoFileName", photoFileName);
	}

	@Override
	protected void initViews() {
	}

	public void takePhoto() {
		// Without mounted external storage the tap does nothing and shows no message.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				// The name is epoch milliseconds plus ".png", so each capture gets a new file.
				photoFileName = String.valueOf(new Date().getTime()) + ".png";
				File file = new File(cacheDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The camera writes the picture into the image folder under a time-based name
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri uri = Uri.fromFile(new File(file, photoFileName));
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// A missing camera app throws ActivityNotFoundException, which is caught and
				// ignored.
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled camera, is ignored for every
		// request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					// The path is rebuilt from the static fields, which is why photoFileName must
					// survive recreation.
					File picture = new File(cacheDir, photoFileName);
					Intent cropIntent = new Intent(context, CropImageActivity.class);
					cropIntent.putExtra("path", picture.getAbsolutePath());
					startActivityForResult(cropIntent, 7);
					break;
				case 2:
					cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "head.jpg"));
					cropImageFromUri(data.getData());
					break;
				case 100:
					Intent updateIntent = new Intent("com.lorlator.caller_head_image_update");
					updateIntent.putExtra("isUpdate", true);
					// A sticky broadcast stays available to receivers registered later, such as
					// the personal tab's receiver on its next resume.
					CallerApplication.getInstance().sendStickyBroadcast(updateIntent);
					nickNameText.setText(data.getStringExtra("name"));
					break;
				case 280:
					new CustomDialogBuilder(this)
							.setMessage("修改密码成功，请牢记你的新密码")
							.setPositiveButton("我知道了", null)
							.show();
					break;
				case 7:
					// Crop results without data are skipped, so nothing is uploaded.
					if (data != null) {
						uploadAvatar(new File(data.getStringExtra("path")));
					}
					break;
				default:
					break;
			}
		}
	}

	void cropImageFromUri(Uri data) {
		if (data != null) {
			// A non-empty authority marks a content uri that needs a media-store lookup; a file
			// uri's path is used directly.
			if (!TextUtils.isEmpty(data.getAuthority())) {
				// Content uri: resolve the file path through the media store
				Cursor cursor = getContentResolver().query(
						data, new String[]{MediaStore.Images.Media.DATA},
						null, null, null);
				if (null == cursor) {
					ToastUtil.show(context, "图片没找到");
					return;
				}
				int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// no row, or no path column: nothing to crop
				String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
				// The cursor is closed before the path is checked, so neither return path leaks
				// it.
				cursor.close();
				if (null == path) {
					ToastUtil.show(context, "图片没找到");
					return;
				}
				Intent cropIntent = new Intent(context, CropImageActivity.class);
				cropIntent.putExtra("path", path);
				startActivityForResult(cropIntent, 7);
			} else {
				Intent cropIntent = new Intent(context, CropImageActivity.class);
				cropIntent.putExtra("path", data.getPath());
				startActivityForResult(cropIntent, 7);
			}
		}
	}

	void uploadAvatar(File file) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		// The target size is 80 dp converted to pixels, for example 160 px at density 2.
		bitmap = BitmapUtils.scaleBitmap(bitmap, DensityUtil.dpToPx(context, 80.0F));
		bitmap = BitmapUtils.compressBitmap(bitmap, 80);
		headImage.setImageBitmap(bitmap);

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Re-encoded in memory as JPEG at quality 100 for the upload body.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

		InputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
		RequestParams params = new RequestParams();
		try {
			// For a ByteArrayInputStream, available() returns every remaining byte, so it gives
			// the full body length.
			params.addBodyParameter("avatar", inputStream, inputStream.available());
		} catch (IOException e) {
			e.printStackTrace();
		}
		HttpUtil httpUtil = new HttpUtil(context, params);
		// The callback receives the source file together with the bean type.
		httpUtil.post("https://member.app.example/avatar", new AvatarUploadCallback(this, context, new BeanTypeToken(this)
				.getType(), true, file));
	}
}
