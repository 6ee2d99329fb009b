/*
 * Drives a map home screen where the user picks a sending and a receiving address, sees a marker
 * for each and for their own position, and gets a walking route between the two ends. The address
 * text views act as shared state: the default view tag of each holds the point's LatLng, and keyed
 * tags hold city id, short name and address. Saved history entries, search results from
 * SearchPoiActivity and live location fixes all write these tags and then call showMarker, which
 * starts a route search once both ends are known. A server tag list builds clickable tag chips and
 * a popup with a wheel for choosing a rate time.
 */
package com.lorlator.caller.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.base.MapFragment;
import com.lorlator.caller.bean.IdAndName;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.bean.TagListBean;
import com.lorlator.caller.db.HistoryAddressDao;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lorlator.caller.ui.MainActivity;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.caller.util.DensityUtil;
import com.lorlator.caller.util.Logger;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.lorlator.caller.widget.WheelView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrolin.manager.SharePreferenceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends MapFragment {

	@ViewInject(R.id.contact_name_qu)  	 private TextView sendNameView;
	@ViewInject(R.id.contact_phone_qu)	 private TextView sendPhoneView;
	/**
	 * Its default tag is the sending LatLng, which showMarker checks for the route search and
	 * openSendSearch passes to the search screen; keyed tags city_id, addr_name and addr carry the
	 * rest of the address.
	 */
	@ViewInject(R.id.addr_qu)			 TextView sendAddrView;

	@ViewInject(R.id.contact_name_song)	 private TextView receiveNameView;
	@ViewInject(R.id.contact_phone_song) private TextView receivePhoneView;
	@ViewInject(R.id.addr_song)			 TextView receiveAddrView;
	
	private final String logTag = getClass().getSimpleName();
	
	/**
	 * Null until a sending address comes from history or a search result; while null, each
	 * location fix in mapCallback fills the sending row with the current position.
	 */
	SendHistoryBean sendBean = null;
	SendHistoryBean receiveBean = null;
	
	/**
	 * One marker per key ("USER_POINT", "SEND_POINT", "RECEVER_POINT"); showMarker removes the old
	 * marker for a key before adding its replacement.
	 */
	Map<String, Marker> markers = new HashMap<String, Marker>();
	
	private BitmapDescriptor userPointIcon;
	private BitmapDescriptor sendPointIcon;
	private BitmapDescriptor receivePointIcon;
	
	@ViewInject(R.id.tag_list) 			private LinearLayout tagListLayout;
	@ViewInject(R.id.tag_name)			TextView tagNameView;
	/**
	 * Set by renderTags to the first tag's view; its view tag is that tag's id, the key into
	 * rateTimesMap.
	 */
	TextView selectedTagView;
	@ViewInject(R.id.distance)	 		TextView distanceView;
	@ViewInject(R.id.rate)	 			TextView rateView;
	PopupWindow ratePopup;
	private TextView closeView;
	private TextView enterView;
	WheelView rateWheel;
	private HistoryAddressDao  historyDao; 
	private RouteSearch routeSearch;
	
	/**
	 * Maps a tag id to its list of rate times; rebuilt from scratch on each renderTags call.
	 */
	Map<Integer, int[]> rateTimesMap;
	
	/**
	 * Registered on the RouteSearch only when searchWalkRoute first creates it.
	 */
	private RouteSearch.OnRouteSearchListener routeListener = new HomeFragmentRouteSearchListener(this);
	

	
	/**
	 * Renders "short  (address)  - details" in two styles. For short "Park", address "Main St",
	 * details "Gate 2", the text has 25 chars, details starts at 19, so spans are [0,4) short
	 * style, [4,19) details style and [17,25) short style. lastIndexOf finds the trailing details
	 * even if the same text also occurs in the name or address.
	 */
	private void setAddressSpans(TextView textView, SendHistoryBean addressBean){
		String address = addressBean.getShortAddress() + "  (" + addressBean.getAddress() + ")  - " + addressBean.getDetails();
		SpannableString spanText = new SpannableString(address);
		spanText.setSpan(new TextAppearanceSpan(context, R.style.text_search_short_address), 
				0, addressBean.getShortAddress().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new TextAppearanceSpan(context, R.style.text_search_address_details), 
				addressBean.getShortAddress().length(), address.lastIndexOf(addressBean.getDetails()),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The last span also covers the "- " separator in front of the details
		spanText.setSpan(new TextAppearanceSpan(context, R.style.text_search_short_address), 
				address.lastIndexOf(addressBean.getDetails()) -2, address.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanText, BufferType.SPANNABLE);
	}
	
	/**
	 * Rebuilds the tag chips and the rate popup. Each tag's rate times go into rateTimesMap, and
	 * each chip carries its tag id as view tag for TagClickListener. Only the first chip gets the
	 * highlighted background and white text, becomes selectedTagView, and has its name shown in
	 * tagNameView. An empty list leaves the layout empty and sets no selection.
	 */
	void renderTags(TagListBean tagList){
		rateTimesMap = new HashMap<Integer, int[]>();
		tagListLayout.removeAllViews();
		boolean first = true;
		for(IdAndName tag : tagList.getData()){
			rateTimesMap.put(tag.getId(), tag.getRateTimes());
			TextView tagView = new TextView(context);
			tagView.setText(tag.getName());
			if(first){
				tagView.setBackgroundResource(R.drawable.index_tag);
				tagView.setTextColor(getResources().getColorStateList(R.color.white));
				selectedTagView = tagView;
				first = false;
				tagNameView.setText(tag.getName());
			}else{
				tagView.setTextColor(getResources().getColorStateList(R.color.index_tag_color));
				
			}
			tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tagView.setLayoutParams(lp);
			// lp is the same object the view already holds, so margins set after setLayoutParams
			// still apply: 6dp before each chip and 2dp after.
			lp.setMargins(DensityUtil.dpToPx(context, 6), 0, DensityUtil.dpToPx(context, 2), 0);
			tagView.setTag(tag.getId());
			tagView.setPadding(DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context,3), DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context,3));
			tagView.setOnClickListener(new TagClickListener(this));
			tagListLayout.addView(tagView);
		}
		
		// The popup is created anew on each render; closeView, enterView and rateWheel are
		// re-bound to the new popup's views.
		View view= LayoutInflater.from(getActivity()).inflate(R.layout.rate_selecte,null);
        closeView = (TextView) view.findViewById(R.id.close);
        enterView = (TextView) view.findViewById(R.id.enter);
        rateWheel = (WheelView) view.findViewById(R.id.rate_list);
        ratePopup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 0xb0000000 is black with alpha 0xb0 (176 of 255), a semi-transparent dim behind the
        // popup.
        ratePopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        ratePopup.update();
        // The wheel starts with a single placeholder item, selected at index 0.
        String[] placeholderItems = {"无"};
        rateWheel.setOffset(2);
		rateWheel.setItems(Arrays.asList(placeholderItems));
		rateWheel.setSeletion(0);
        if(selectedTagView != null){
        	// The wheel's tag carries the selected tag's first rate time, e.g. 30 for rate times
        	// {30, 60}.
        	rateWheel.setTag(rateTimesMap.get(selectedTagView.getTag())[0]);
        	rateWheel.setOnWheelViewListener(new RateSelectListener(this));
        }

		enterView.setOnClickListener(new PickerConfirmListener(this));
        closeView.setOnClickListener(new HomeFragmentDismissClickListener(this));
        
        // Shows that first rate time as the current rate; if no tag was ever selected the wheel
        // tag was never set by this method.
        rateView.setText(String.valueOf(rateWheel.getTag()));
        if(selectedTagView != null){
        	rateWheel.setTag(rateTimesMap.get(selectedTagView.getTag())[0]);
        	rateWheel.setOnWheelViewListener(new HomeFragmentPickerListener(this));
        }
		
	}
	
	/**
	 * Replaces the marker for item, then tries a walking route. When both address views hold a
	 * LatLng the route runs sending to receiving; otherwise, if only a saved receiver exists, it
	 * runs from the point just marked to the receiver.
	 */
	private void showMarker(String item, LatLng latLng, BitmapDescriptor icon){
		Marker marker = markers.get(item);
		if(marker != null){
			marker.remove();
		}
		MarkerOptions opt=new MarkerOptions();
		opt.position(latLng);
		opt.icon(icon);
		marker = aMap.addMarker(opt);
		markers.put(item, marker);
		// Search the walking route once both ends are known
		if(sendAddrView.getTag() != null && receiveAddrView.getTag()!= null){
			LatLng sendPoint = (LatLng) sendAddrView.getTag();
			LatLng receivePoint = (LatLng) receiveAddrView.getTag();
			searchWalkRoute(new LatLng(sendPoint.latitude, sendPoint.longitude), new LatLng(receivePoint.latitude, receivePoint.longitude));
		}else if(sendBean == null && receiveBean != null){
    		searchWalkRoute(latLng, new LatLng(receiveBean.getLatitude(), receiveBean.getLongitude()));
		}
	}
	
	/**
	 * Turns a tag's rate times into wheel labels, e.g. {15, 30} becomes "15分钟", "30分钟". tag must
	 * be a key that renderTags put into rateTimesMap.
	 */
	String[] formatRateTimes(int tag){
		String[] labels = new String[rateTimesMap.get(tag).length];
		for(int i = 0; i < labels.length; i++){
			labels[i] = String.valueOf(rateTimesMap.get(tag)[i]) + "分钟";
		}
		return labels;
	}
	
	/**
	 * Logged-in users go to SearchPoiActivity with type 1 and request code 111, plus the current
	 * sending point when one is set, so onActivityResult can fill the sending row; others are sent
	 * to LoginActivity instead.
	 */
	final void openSendSearch(){
		if(getApp().isLoggedIn()){
			Intent search = new Intent(getActivity(), SearchPoiActivity.class);
			if(sendAddrView.getTag() != null){
				search.putExtra("latitude", ((LatLng)sendAddrView.getTag()).latitude);
				search.putExtra("longitude", ((LatLng)sendAddrView.getTag()).longitude);
			}
			search.putExtra("city", ((MainActivity)getActivity()).getCurCity());
			search.putExtra("SEARPOITYPE", 1);
			startActivityForResult(search, 111);
		}else{
			Intent login = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
			login.putExtra("login_type", Constants.LOGIN_TYPE_UPDATE_HEAD_IMAGE);
			startActivity(login);
		}
	}
	
	/**
	 * Same flow for the receiving side with type 2 and request code 222, but no starting
	 * coordinates are passed.
	 */
	final void openReceiveSearch(){
		if(getApp().isLoggedIn()){
			Intent search = new Intent(getActivity(), SearchPoiActivity.class);
			search.putExtra("SEARPOITYPE", 2);
			search.putExtra("city", ((MainActivity)getActivity()).getCurCity());
			startActivityForResult(search, 222);
		}else{
			Intent login = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
			login.putExtra("login_type", Constants.LOGIN_TYPE_UPDATE_HEAD_IMAGE);
			startActivity(login);
		}
		
	}

	@Override
	protected int getLayoutId() {
		
		return R.layout.activity_home_page;
	}

	/**
	 * Hides the soft keyboard and title line, checks GPS, then restores the last history entries
	 * with flag 1 (sending) and flag 2 (receiving). Receiving is restored after sending so that
	 * its showMarker call finds both LatLng tags and starts the route search.
	 */
	@Override
	protected void initViews(View fragmentView) {
		super.initViews(fragmentView);
		getActivity().getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		fragmentView.findViewById(R.id.title_line).setVisibility(View.GONE);
		historyDao = new HistoryAddressDao(getActivity());
		checkGps();
		sendBean = historyDao.getLastByFlag(1);
		if(sendBean != null){
			Logger.debug(logTag, sendBean.toString());
			sendNameView.setText(sendBean.getName());
			sendPhoneView.setText(sendBean.getMobile());
			sendNameView.setVisibility(View.VISIBLE);
			sendPhoneView.setVisibility(View.VISIBLE);
			sendAddrView.setTag(R.id.city_id, sendBean.getCityId());
			sendAddrView.setTag(new LatLng(sendBean.getLatitude(), sendBean.getLongitude()));
			sendAddrView.setTag(R.id.addr_name, sendBean.getShortAddress());
			sendAddrView.setTag(R.id.addr, sendBean.getAddress());
			setAddressSpans(sendAddrView, sendBean);
			showMarker("SEND_POINT", 
					new LatLng(sendBean.getLatitude(), sendBean.getLongitude()),
					sendPointIcon);
		}
		receiveBean = historyDao.getLastByFlag(2);
		if(receiveBean != null){
			receiveNameView.setText(receiveBean.getName());
			receivePhoneView.setText(receiveBean.getMobile());
			receiveNameView.setVisibility(View.VISIBLE);
			receivePhoneView.setVisibility(View.VISIBLE);
			receiveAddrView.setTag(R.id.city_id, receiveBean.getCityId());
			receiveAddrView.setTag(new LatLng(receiveBean.getLatitude(), receiveBean.getLongitude()));
			receiveAddrView.setTag(R.id.addr_name, receiveBean.getShortAddress());
			receiveAddrView.setTag(R.id.addr, receiveBean.getAddress());
			setAddressSpans(receiveAddrView, receiveBean);
			showMarker("RECEVER_POINT", 
					new LatLng(receiveBean.getLatitude(), receiveBean.getLongitude()),
					receivePointIcon);
		}
		
	}
	
	/**
	 * Returns quietly if either end is null. The RouteSearch is built once and reused; the query
	 * uses the default walking mode and its result arrives asynchronously at routeListener.
	 */
	void searchWalkRoute(LatLng sendPoint, LatLng receivePoint){
		if(sendPoint == null || receivePoint == null)
			return;
		if(routeSearch == null){
			routeSearch = new RouteSearch(context);
			routeSearch.setRouteSearchListener(routeListener);
		}
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				new LatLonPoint(sendPoint.latitude, sendPoint.longitude), new LatLonPoint(receivePoint.latitude, receivePoint.longitude));
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
		routeSearch.calculateWalkRouteAsyn(query);
	}

	Handler handler = new HomeFragmentMessageHandler(this);
	
	@Override
	protected void loadData(){
		String tag = SharePreferenceManager.getInstance(context).getString("tag", "");
		RequestManager.getInstance().get(getActivity(), 
				RequestHeaders.getInstance(getActivity()).buildHeaders(),
				RequestType.FORM, "https://api.delivery.example/book/order/tags", null, 
				new HomeFragmentTagCallback(this, TagListBean.class, tag));

	}
	
	@Override
	protected CallerApplication getApp(){
		return (CallerApplication) getActivity().getApplication();
	}
	
	/**
	 * If no LocationManager is available GPS counts as enabled and no dialog appears. The "确定"
	 * button is wired as the negative button and runs GpsDialogConfirmListener; "取消" has no
	 * listener.
	 */
	void checkGps() {
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		boolean gpsEnabled = true;
		if (locationManager != null) {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		if (!gpsEnabled) {
			new CustomDialogBuilder(getActivity())
					.setPositiveButton("取消", null)
					.setNegativeButton("确定", new GpsDialogConfirmListener(this))
					.setTitle("提示")
					.setMessage("检查到你没有打开GPS，是否打开")
					.show();
		}
	}
	
	/**
	 * On a valid fix, stores the city on MainActivity, moves the user marker and camera, and,
	 * while no sending address is chosen, makes the current position the sending address.
	 */
	@Override
	protected void mapCallback(AMapLocation amapLocation){
		super.mapCallback(amapLocation);
		LatLng curLatLng = amapLocation == null ? null : new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
		// A longitude below 1 is treated as a failed location fix
		if(curLatLng == null ||  amapLocation ==null|| curLatLng.longitude < 1.0){
			ToastUtil.show(context, "定位失败");
			return;
		}
		Logger.debug(logTag, amapLocation.getCity());
		((MainActivity)getActivity()).setCurCity(amapLocation.getCity());
		LatLng point = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
		showMarker("USER_POINT", point, userPointIcon);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude())));
		
		if(sendBean == null){
			// The LatLng tag is set before showMarker so its both-ends check can see the sending
			// point.
			sendAddrView.setTag(point);
			String address = amapLocation.getPoiName() + "  (" + amapLocation.getAddress() + ")";
			SpannableString spanText = new SpannableString(address);
			spanText.setSpan(new TextAppearanceSpan(context, R.style.text_search_short_address), 
					0, amapLocation.getPoiName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Starts at the name length plus 2 to skip the two spaces. For "Cafe  (1 Road)" the
			// spans are [0,4) short style and [6,14) details style.
			spanText.setSpan(new TextAppearanceSpan(context, R.style.text_search_address_details), 
					amapLocation.getPoiName().length() + 2, address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sendAddrView.setText(spanText, BufferType.SPANNABLE);
			sendAddrView.setTag(R.id.addr_name, amapLocation.getPoiName());
			sendAddrView.setTag(R.id.addr, amapLocation.getAddress());
			sendAddrView.setTag(R.id.city_id, ((MainActivity)getActivity()).getCurCity());
			showMarker("SEND_POINT", point, sendPointIcon);
		}
	}
	
	
	/**
	 * Only RESULT_OK results are handled: code 111 fills the sending row, 222 the receiving row,
	 * each from the "contactInfo" extra. Tags are set before showMarker so the route search can
	 * run; a non-null sendBean also stops later fixes from overwriting the sending address.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 111){
				sendBean = (SendHistoryBean) data.getSerializableExtra("contactInfo");
				sendNameView.setText(sendBean.getName());
				sendPhoneView.setText(sendBean.getMobile());
				sendNameView.setVisibility(View.VISIBLE);
				sendPhoneView.setVisibility(View.VISIBLE);
				setAddressSpans(sendAddrView, sendBean);
				LatLng sendPoint = new LatLng(sendBean.getLatitude(), sendBean.getLongitude());
				sendAddrView.setTag(sendPoint);
				sendAddrView.setTag(R.id.city_id, sendBean.getCityId());
				sendAddrView.setTag(R.id.addr_name, sendBean.getShortAddress());
				sendAddrView.setTag(R.id.addr, sendBean.getAddress());
				showMarker("SEND_POINT", 
						new LatLng(sendBean.getLatitude(), sendBean.getLongitude()),
						sendPointIcon);
			}else if(requestCode == 222){
				receiveBean = (SendHistoryBean) data.getSerializableExtra("contactInfo");
				receiveNameView.setText(receiveBean.getName());
				receivePhoneView.setText(receiveBean.getMobile());
				receiveNameView.setVisibility(View.VISIBLE);
				receivePhoneView.setVisibility(View.VISIBLE);
				setAddressSpans(receiveAddrView, receiveBean);
				
				LatLng receivePoint = new LatLng(receiveBean.getLatitude(), receiveBean.getLongitude());
				receiveAddrView.setTag(receivePoint);
				receiveAddrView.setTag(R.id.addr_name, receiveBean.getShortAddress());
				receiveAddrView.setTag(R.id.addr, receiveBean.getAddress());
				receiveAddrView.setTag(R.id.city_id, receiveBean.getCityId());
				showMarker("RECEVER_POINT", 
						new LatLng(receiveBean.getLatitude(), receiveBean.getLongitude()),
						receivePointIcon);
			}
		}
	}
	
	/**
	 * Zoom and scale controls are turned off again on every resume.
	 */
	@Override 
	public void onResume(){
        super.onResume();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
	}
	
	/**
	 * After the base setup, renders any tag list cached under "tag" without waiting for the
	 * server, then wires the sending and receiving rows and plus buttons, the rate change button
	 * and the start button.
	 */
	@Override
	public void onViewCreated (View view,  Bundle savedInstanceState){
		// The marker icons must exist before any showMarker call that uses them (initViews, run by
		// super.onViewCreated, restores the saved addresses' markers).
		userPointIcon = BitmapDescriptorFactory.fromResource(R.drawable.current_point);
		sendPointIcon = BitmapDescriptorFactory.fromResource(R.drawable.search_left_qu_icon);
		receivePointIcon = BitmapDescriptorFactory.fromResource(R.drawable.search_left_song_icon);
		super.onViewCreated(view, savedInstanceState);
		String tag = SharePreferenceManager.getInstance(context).getString("tag", "");
		// The "" default means no list is stored, so nothing is rendered.
		if(!"".equals(tag)){
			renderTags(JSON.parseObject(tag, TagListBean.class));
		}
		view.findViewById(R.id.to_qu).setOnClickListener(new HomeFragmentSendRowClickListener(this));
		view.findViewById(R.id.to_qu_plus).setOnClickListener(new HomeFragmentSendButtonClickListener(this));
		view.findViewById(R.id.to_song).setOnClickListener(new HomeFragmentReceiveRowClickListener(this));
		view.findViewById(R.id.to_song_plus).setOnClickListener(new HomeFragmentReceiveButtonClickListener(this));
		view.findViewById(R.id.rate_change_btn).setOnClickListener(new HomeFragmentShowPickerClickListener(this));
		view.findViewById(R.id.start).setOnClickListener(new OrderSubmitListener(this));
	}
	
}
