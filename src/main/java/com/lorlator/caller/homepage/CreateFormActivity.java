/*
 * Lets the user review and publish a delivery order that arrives as a serialized OrderFormBean,
 * either new or, with the "modifyOrder" extra, as an edit of an existing order. onCreate loads the
 * bean from the intent or from saved state, and bindOrder fills in the price, contact fields, tip
 * slider and four goods-image slots. Contact picks, camera captures and gallery picks come back
 * through onActivityResult. That method writes names and phones into the edit fields, or copies
 * images into local files tracked by each slot's tag. The publish button validates the contacts
 * and asks to confirm any tip, then submitOrder turns the edited bean into request parameters for
 * a CreateFormPublishTask.
 */
package com.lorlator.caller.homepage;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.GoodsBean;
import com.lorlator.caller.bean.OrderFormBean;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.DensityUtil;
import com.lorlator.caller.util.ImageOptions;
import com.lorlator.caller.util.Md5Util;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CreateFormActivity extends CallerActivity implements RangeBar.OnActionUpListener {

	private String className = getClass().getSimpleName();
	/**
	 * Order being edited. It is set in onCreate before bindOrder reads it, gets the typed contacts
	 * written back in submitOrder, and is saved in onSaveInstanceState.
	 */
	OrderFormBean orderForm;
	@ViewInject(R.id.from_name)
	private EditText fromNameEdit;
	@ViewInject(R.id.from_phone)
	private EditText fromPhoneEdit;
	@ViewInject(R.id.to_name)
	private EditText toNameEdit;
	@ViewInject(R.id.to_phone)
	private EditText toPhoneEdit;
	@ViewInject(R.id.goods_image_layout)
	LinearLayout goodsImageLayout;

	@ViewInject(R.id.tip_bar)
	private RangeBar tipBar;
	/**
	 * Tip in hundredths of a yuan, where 0 means no tip. It is set from the "oldTipMoney" extra or
	 * from the slider, and it is sent only when above zero.
	 */
	int tipMoney;
	/**
	 * Most recent publish task, kept so that a repeated submit can cancel the earlier one.
	 */
	CreateFormPublishTask orderTask;
	private String cityId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_create_form;
	}

	@Override
	protected void initViews() {

	}

	/**
	 * 绑定数据
	 */
	private void bindOrder(final OrderFormBean order) {
		// With a discount, the main label shows the discount price and the struck-through label
		// shows the full service price; without one, only the service price shows. Prices are held
		// in hundredths, so a service money of 1550 displays as ￥ plus the formatted 15.5.
		TextView serviceMoney = (TextView) findViewById(R.id.service_money);
		TextView originalCost = (TextView) findViewById(R.id.original_cost);
		String serviceMoneyStr = "￥" + moneyFormat.format(order.getFeePrice().getServiceMoney() / 100.0f);
		if (order.hasDiscountPrice()) {
			serviceMoney.setText(serviceMoneyStr);
			serviceMoney.setText("￥" + moneyFormat.format(order.getFeePrice().getDiscountPrice() / 100.0f));
			originalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			originalCost.getPaint().setAntiAlias(true);
			originalCost.setText(serviceMoneyStr);
			originalCost.setVisibility(View.VISIBLE);
		} else {
			serviceMoney.setText(serviceMoneyStr);
		}

		((TextView) findViewById(R.id.rate_time)).setText(order.getRateTime() + "分钟内");
		fromNameEdit.setText(order.getFrom().getContactName());
		fromPhoneEdit.setText(order.getFrom().getMobile());
		toNameEdit.setText(order.getTo().getContactName());
		toPhoneEdit.setText(order.getTo().getMobile());
		tipBar.setOnActionUpListener(this);

		// The slider index is the tip in yuan halved: an old tip of 1000 is 10 yuan and selects
		// index 5.
		if (getIntent().getIntExtra("oldTipMoney", 0) > 0) {
			tipMoney = getIntent().getIntExtra("oldTipMoney", 0);
			tipBar.setSeekPinByIndex(tipMoney / 100 / 2);
		}

		// Four equal squares share the row with five paddings of space: for a 1080 px width and 30
		// px padding, (1080 - 150) / 4 = 232 px each, and each square gets a left margin of one
		// padding.
		int padding = DensityUtil.dipToPx(getApplicationContext(), 10.0f);
		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		int width = (screenSize.x - padding * 5) / 4;
		LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(width, width);
		imgLp.leftMargin = padding;

		// Calls getImg0 through getImg4 by reflection. A name GoodsBean lacks is caught and
		// skipped, and null results are left out, so imgList holds the non-null paths in their
		// original order.
		Method getImgMethod;
		List<String> imgList = new ArrayList<String>(4);
		for (int i = 0; i <= 4; i++) {
			try {
				getImgMethod = GoodsBean.class.getMethod("getImg" + i);
				getImgMethod.setAccessible(true);
				final Object image = getImgMethod.invoke(order.getGoods());
				if (image != null) {
					imgList.add(image.toString());
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// Always builds four slots. The first imgList.size() slots show the existing images,
		// tagged with their remote Uri and with the delete button visible.
		for (int i = 0; i < 4; i++) {
			final View layoutItem = LayoutInflater.from(getApplicationContext()).inflate(R.layout.take_goods_img_item,
					goodsImageLayout, false);
			RoundedImageView goodsImg = (RoundedImageView) layoutItem.findViewById(R.id.goods_img);
			goodsImg.setCornerRadiusDimen(R.dimen.default_btn_radius);
			goodsImg.setScaleType(ImageView.ScaleType.FIT_XY);
			// Slot ids are the gallery request codes 1000 to 1003, so onActivityResult can find a
			// slot from its request code.
			layoutItem.setId(FROM_GALLERY_REQUEST1 + i);
			layoutItem.setLayoutParams(imgLp);
			if (i < imgList.size()) {
				String url = imgList.get(i);
				if (!TextUtils.isEmpty(url)) {
					layoutItem.setTag(Uri.parse("http://static.courier.example" + url));
					layoutItem.findViewById(R.id.delete).setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("http://static.courier.example" + url, goodsImg,
							ImageOptions.getInstance().cachedOptions);
				}
			}
			layoutItem.findViewById(R.id.delete).setOnClickListener(new ClearImageClickListener(this, layoutItem));
			layoutItem.setOnClickListener(new CreateFormPhotoClickListener(this));
			goodsImg.setBackgroundDrawable(AppUtils.decodeResourceDrawable(getApplicationContext(), R.drawable.take_img_default));
			goodsImageLayout.addView(layoutItem);
		}

	}

	/**
	 * Publishing needs valid contacts first. With a tip set, the confirm dialog comes before any
	 * submit; otherwise the order is submitted at once.
	 */
	@OnClick({ R.id.from_button_select_contact, R.id.to_button_select_contact, R.id.create_from_button })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.from_button_select_contact:
			pickContact(PICK_FROM_REQUEST);
			break;
		case R.id.to_button_select_contact:
			pickContact(PICK_TO_REQUEST);
			break;
		case R.id.create_from_button:
			if (validateInput()) {
				if (tipMoney > 0) {
					showAddTipDialog(tipMoney);
				} else {
					submitOrder();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The message shows whole yuan by integer division, so a tip of 1050 reads as 10.
	 */
	private void showAddTipDialog(int tipMoney) {
		new CustomDialogBuilder(CreateFormActivity.this).setMessage("你确定对该订单加价" + tipMoney / 100 + "元吗？")
				.setTitle("立刻加价").setNegativeButton("取消加价", new CreateFormResetTipClickListener(this))
				.setPositiveButton("确定加价", new CreateFormConfirmTipClickListener(this)).show();
	}

	/**
	 * Contact-pick request codes, told apart in onActivityResult to fill either the sender fields
	 * or the receiver fields.
	 */
	static final int PICK_FROM_REQUEST = 0x111; // 请求调用系统联系人
	static final int PICK_TO_REQUEST = 0x112; // 请求调用系统联系人

	static final int CAMERA_REQUEST = 0x1; // 请求使用拍照
	/**
	 * Gallery request codes double as the ids of the four image slots, in slot order.
	 */
	static final int FROM_GALLERY_REQUEST1 = 1000; // 请求选择照片
	static final int FROM_GALLERY_REQUEST2 = 1001; // 请求选择照片
	static final int FROM_GALLERY_REQUEST3 = 1002; // 请求选择照片
	static final int FROM_GALLERY_REQUEST4 = 1003; // 请求选择照片

	/**
	 * 提交订单
	 */
	void submitOrder() {
		// The trimmed field text is written back into orderForm first, so the from and to contacts
		// sent below match what is on screen.
		String fromName = fromNameEdit.getText().toString().trim();
		String fromPhone = fromPhoneEdit.getText().toString().trim();
		String toName = toNameEdit.getText().toString().trim();
		String toPhone = toPhoneEdit.getText().toString().trim();

		orderForm.getFrom().setMobile(fromPhone);
		orderForm.getFrom().setContactName(fromName);
		orderForm.getTo().setMobile(toPhone);
		orderForm.getTo().setContactName(toName);

		boolean modify = getIntent().getBooleanExtra("modifyOrder", false);

		checkLogin();
		// Parameter names use dotted paths that mirror the bean's nesting. orderNo and id are
		// added only when editing, with id defaulting to -1 if that extra is absent.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		if (modify) {
			params.put("orderNo", getIntent().getStringExtra("orderNo"));
			params.put("id", getIntent().getLongExtra("id", -1L));
		}

		params.put("cityId", cityId);
		params.put("orderType", orderForm.getOrderType());
		params.put("goods.goodsType", orderForm.getGoodsType());
		params.put("goods.goodsNum", orderForm.getGoodsNum());
		params.put("goods.name", orderForm.getGoods().getName());

		params.put("from.point.lon", orderForm.getFrom().getPoint().getLon());
		params.put("from.point.lat", orderForm.getFrom().getPoint().getLat());
		params.put("from.details", orderForm.getFrom().getDetails());
		params.put("from.address", orderForm.getFrom().getAddress());
		params.put("from.contact", orderForm.getFrom().getContactName());
		params.put("from.mobile", orderForm.getFrom().getMobile());

		params.put("to.point.lon", orderForm.getTo().getPoint().getLon());
		params.put("to.point.lat", orderForm.getTo().getPoint().getLat());
		params.put("to.details", orderForm.getTo().getDetails());
		params.put("to.address", orderForm.getTo().getAddress());
		params.put("to.contact", orderForm.getTo().getContactName());
		params.put("to.mobile", orderForm.getTo().getMobile());

		params.put("feePrice.serviceMoney", orderForm.getFeePrice().getServiceMoney());
		if (tipMoney > 0) {
			params.put("feePrice.tipMoney", tipMoney);
		}
		String collectionMoneyFromIntent = getIntent().getStringExtra("collectionMoney");
		if (!TextUtils.isEmpty(collectionMoneyFromIntent) && !collectionMoneyFromIntent.equals("0")) {
			// The intent carries yuan as text, sent as cents: "12.5" becomes 1250, rounded to
			// the nearest cent. An empty value or exactly "0" sends nothing, and a
			// non-numeric value throws.
			params.put("feePrice.collectionMoney", (int) Math.round(Double.valueOf(collectionMoneyFromIntent) * 100));
		}

		params.put("rateTime", orderForm.getRateTime());
		params.put("remark", orderForm.getRemark());

		// Cancels any pending publish before starting a new one, so orderTask refers to at most
		// one running task from this screen.
		if (orderTask != null) {
			orderTask.cancel(true);
		}
		orderTask = new CreateFormPublishTask(this);
		orderTask.execute(params);
	}

	/**
	 * The camera writes the photo to the given uri, and the result returns under CAMERA_REQUEST.
	 */
	void captureImageTo(Uri uri) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(cameraIntent, CAMERA_REQUEST);
	}

	/**
	 * send the pick contact intent
	 */
	void pickContact(int type) {
		// The picked contact's uri comes back as the intent data under the given request code.
		Intent intent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
		startActivityForResult(intent, type);
	}

	/**
	 * 保存图片
	 */
	File saveImageFile(View layoutItem, Uri imageUri) {
		// Loads the image at no more than screen size, compresses it to JPEG and writes it to a
		// local file. Returns that file, or null if writing fails.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		Bitmap bm = ImageLoader
				.getInstance()
				.loadImageSync(imageUri.toString(),
						new ImageSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
		// Lowers quality by 10 while the JPEG is over 200 KB, stopping at quality 10 whatever the
		// size. That allows at most ten compressions: 100, 90 and so on down to 10.
		int quality = 100;
		bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length / 1024 > 200) {
			quality -= 10;
			baos.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			if (10 == quality) {
				break;
			}
		}
		FileOutputStream fos = null;
		try {
			// A remote image gets a new file, named by the MD5 hex of a random UUID, in the
			// package folder, and the slot's tag switches to that file. A local uri is overwritten
			// in place with the compressed bytes.
			String scheme = imageUri.getScheme().toLowerCase();
			if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
						+ getApplication().getPackageName() + File.separator + Md5Util.md5Hex(UUID.randomUUID().toString());
				imageUri = Uri.fromFile(new File(path));
				layoutItem.setTag(imageUri);
				// Creates the package folder, which no gallery pick may have made yet, so the file
				// can be opened.
				new File(path).getParentFile().mkdirs();
			}
			fos = new FileOutputStream(imageUri.getPath());
			fos.write(baos.toByteArray());
			fos.flush();
			return new File(imageUri.getPath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The city is read once here and sent with every publish from this screen.
		cityId = getCurrentCity();
		setTitleBar("发布");
		// A recreated screen restores the bean saved in onSaveInstanceState, so changes made to it
		// survive; a fresh start reads the "data" extra.
		if (savedInstanceState == null) {
			orderForm = (OrderFormBean) getIntent().getSerializableExtra("data");
		} else {
			orderForm = (OrderFormBean) savedInstanceState.getSerializable("data");
		}
		bindOrder(orderForm);
	}

	/**
	 * Checks the sender, then the receiver, showing the first problem as a toast and returning
	 * false. A phone must be 11 digits starting 13, 14, 15, 17 or 18, optionally prefixed by 86 or
	 * +86.
	 */
	boolean validateInput() {
		boolean isValid = false;
		String fromName = fromNameEdit.getText().toString().trim();
		String fromPhone = fromPhoneEdit.getText().toString().trim();
		String toName = toNameEdit.getText().toString().trim();
		String toPhone = toPhoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(fromName) || TextUtils.isEmpty(fromPhone)) {
			ToastUtil.show(getApplicationContext(), "请先填写完整的发货人信息");
		} else if (!fromPhone.matches("^(\\+?86)?(1[34578]\\d{9})$")) {
			ToastUtil.show(getApplicationContext(), "发货人手机号格式错误");
		} else if (TextUtils.isEmpty(toName) || TextUtils.isEmpty(toPhone)) {
			ToastUtil.show(getApplicationContext(), "请先填写完整的收货人信息");
		} else if (!toPhone.matches("^(\\+?86)?(1[34578]\\d{9})$")) {
			ToastUtil.show(getApplicationContext(), "收货人手机号格式错误");
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 滑动滑块更新加价
	 */
	@Override
	public void actionUp(String seekPin) {
		// Slider pins are whole yuan, so "6" becomes 600. A non-numeric pin throws
		// NumberFormatException.
		tipMoney = Integer.valueOf(seekPin) * 100;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_REQUEST: // 返回从相机拍照的图片
				// Redraws every slot that has a tag, then falls through to the slot lookup below.
				int childCount = goodsImageLayout.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View view = goodsImageLayout.getChildAt(i);
					if (view.getTag() != null) {
						ImageLoader.getInstance().displayImage(view.getTag().toString(),
								(ImageView) view.findViewById(R.id.goods_img),
								ImageOptions.getInstance().cachedOptions);
					}
				}
				// falls through: the image item is then also looked up by the request code
			case FROM_GALLERY_REQUEST1:
			case FROM_GALLERY_REQUEST2:
			case FROM_GALLERY_REQUEST3:
			case FROM_GALLERY_REQUEST4:
				// Finds the slot whose id equals the request code; if no view in the layout has
				// that id, nothing more happens.
				View layoutItem = goodsImageLayout.findViewById(requestCode);
				if (layoutItem != null) {
					// 从本地选择照片
					File dstFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
							+ getApplication().getPackageName() + File.separator
							+ Md5Util.md5Hex(UUID.randomUUID().toString()));
					dstFile.getParentFile().mkdirs();
					InputStream is = null;
					FileOutputStream fos = null;
					try {
						// Copies the picked content stream in 1 KB chunks to a new file named by
						// the MD5 hex of a random UUID. Only after a full copy does the slot get
						// that file's uri as its tag and a visible delete button.
						fos = new FileOutputStream(dstFile);
						is = getContentResolver().openInputStream(data.getData());
						byte[] buffer = new byte[1024];
						int length = -1;
						while (-1 != (length = is.read(buffer))) {
							fos.write(buffer, 0, length);
						}
						fos.flush();
						layoutItem.setTag(Uri.fromFile(dstFile));
						layoutItem.findViewById(R.id.delete).setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (null != fos) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// A failed copy leaves an empty slot without a tag, and so nothing to show.
					if (layoutItem.getTag() != null) {
						ImageLoader.getInstance().displayImage(layoutItem.getTag().toString(),
								(ImageView) layoutItem.findViewById(R.id.goods_img),
								ImageOptions.getInstance().cachedOptions);
					}
				}
				break;
			case PICK_FROM_REQUEST:
				try {
					// Reads the picked contact's display name and _ID, then queries that contact's
					// phone rows. Each number overwrites the field, so the last row wins. Any
					// failure is swallowed, leaving whatever was already filled in.
					Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
					cursor.moveToFirst();
					String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
					String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
					fromNameEdit.setText(name);
					cursor.close();
					cursor = getContentResolver().query(Phone.CONTENT_URI, null,
							Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
					while (cursor.moveToNext()) {
						String phoneNo = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
						fromPhoneEdit.setText(AppUtils.formatPhone(phoneNo));
					}
					cursor.close();
				} catch (Exception e) {

				}
				break;
			case PICK_TO_REQUEST:
				try {
					// Same lookup as the sender case, writing to the receiver fields instead.
					Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
					cursor.moveToFirst();
					String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
					String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
					toNameEdit.setText(name);
					cursor.close();
					cursor = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
							new String[] { contactId }, null);
					while (cursor.moveToNext()) {
						String phoneNo = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
						toPhoneEdit.setText(AppUtils.formatPhone(phoneNo));
					}
					cursor.close();
				} catch (Exception e) {

				}
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case CAMERA_REQUEST: // 返回从相机拍照的图片
				// When the camera is cancelled or fails, a View held in the image layout's tag has
				// its delete button hidden and its tag cleared, so no uri is kept for a photo that
				// was not taken.
				Object tag = goodsImageLayout.getTag();
				if (null != tag && tag instanceof View) {
					((View) tag).findViewById(R.id.delete).setVisibility(View.GONE);
					((View) tag).setTag(null);
				}
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the bean, including any contacts written into it by submitOrder, for onCreate to
		// restore.
		outState.putSerializable("data", orderForm);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the file at the path of each tagged slot's Uri. A failure on one slot, such as a
		// tag that is not a Uri, is printed and the loop goes on to the next slot.
		int childCount = goodsImageLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = goodsImageLayout.getChildAt(i);
			if (view.getTag() != null) {
				try {
					File file = new File(((Uri) view.getTag()).getPath());
					file.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
