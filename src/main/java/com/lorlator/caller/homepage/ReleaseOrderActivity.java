/*
 * Shows an order that is about to be published on a map and sends it to the server. The starting
 * intent supplies the service fee, the time limit and a serialized order form. Once the map has
 * loaded, a walking route between the sender and receiver points is requested, then drawn as a
 * polyline with two markers. Separately, one good location fix centers the map. Letting go of the
 * tip range bar sets tipMoney in cents. Publishing either asks for tip confirmation in a dialog or
 * posts the form at once. A body code of 200 opens the waiting screen, sets RESULT_OK and finishes
 * this page.
 */
package com.lorlator.caller.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lorlator.caller.R;
import com.lorlator.caller.base.BaiduMapActivity;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.bean.FabuSucceedBean;
import com.lorlator.caller.bean.OrderFormBean;
import com.lorlator.caller.http.HttpRequestManager;
import com.lorlator.caller.location.LocationManager;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.utils.ToastUtil;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * 发布订单页
 *
 */
public class ReleaseOrderActivity extends BaiduMapActivity implements View.OnClickListener, BDLocationListener, OnGetRoutePlanResultListener, RangeBar.OnActionUpListener {
	private TextView serviceMoneyText;// 服务费
	/**
	 * Amount in cents, shown by dividing by 100; for example 1500 is formatted as 15 through
	 * moneyFormat.
	 */
	private int serviceMoney;// 服务费
	private int serviceTime;// 时效（分钟）
	private TextView serviceTimeText;// 时效
	private BitmapDescriptor fromMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_fa);
	private BitmapDescriptor toMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_shou);
	private RoutePlanSearch mRoutePlanSearch;
	RangeBar tipBar;
	/**
	 * Filled in initData from the form's sender and receiver points, then read by onMapLoaded and
	 * addMark.
	 */
	private LatLng fromLatLng;
	private LatLng toLatLng;
	/**
	 * Tip in cents, set only by actionUp; zero means no tip and skips both the dialog and the
	 * tipMoney request parameter.
	 */
	private int tipMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the layout and finds the map before the views below are set up.
		super.onCreate(savedInstanceState);
		setTitleBar("发布即到");
		initView();
		initData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_release_order;
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		serviceMoneyText = (TextView) findViewById(R.id.service_money);
		serviceTimeText = (TextView) findViewById(R.id.rate_time);
		findViewById(R.id.fa_bu_button).setOnClickListener(this);
		
		// The listener is registered before requesting a fix so the first result reaches
		// onReceiveLocation. It is dropped after the first usable fix, or otherwise in onStop or
		// onDestroy.
		LocationManager.getInstance(getApplication()).registerLocationListener(this);
		//定位
		LocationManager.getInstance(getApplication()).requestLocation();
		
		tipBar = (RangeBar) findViewById(R.id.tip_bar);
		tipBar.setOnActionUpListener(this);
		
		findViewById(R.id.service_money_question).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReleaseOrderActivity.this, WebActivity.class);
				intent.putExtra("url", "http://www.app.example/app/tips.html?param=4");
				intent.putExtra("title", "我的问题");
				startActivity(intent);
			}
		});
		
		findViewById(R.id.rate_time_question).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReleaseOrderActivity.this, WebActivity.class);
				intent.putExtra("url", "http://www.app.example/app/tips.html?param=1");
				intent.putExtra("title", "我的问题");
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// Both extras default to 0 when absent, so the page then shows a zero fee and "0分钟内".
		serviceMoney = getIntent().getIntExtra("serviceMoney", 0);
		serviceMoneyText.setText("￥" + CallerActivity.moneyFormat.format(serviceMoney / 100f));
		serviceTime = getIntent().getIntExtra("serviceTime", 0);
		serviceTimeText.setText(serviceTime+"分钟内");
		
		// The "form" extra (a Serializable OrderFormBean) is required. If it is missing, bean is
		// null and the next line throws.
		OrderFormBean bean = (OrderFormBean) getIntent().getSerializableExtra("form");
		fromLatLng = new LatLng(bean.getFrom().getPoint().getLat(), bean.getFrom().getPoint().getLon());
		toLatLng = new LatLng(bean.getTo().getPoint().getLat(), bean.getTo().getPoint().getLon());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:// 返回
			finish();
			break;
		case R.id.fa_bu_button:// 发布
			// With a tip chosen, publishing waits for the dialog's confirm button, which calls
			// fabuDingdan itself.
			if (tipMoney > 0) {
				showAddTipsDialog(tipMoney);
			} else {
				fabuDingdan();
			}
			break;
		default:
			break;
		}
	}

	// 发布订单
	void fabuDingdan() {
		// The form is read again from the intent rather than kept from initData, so it is the same
		// object source and the same null rule applies.
		final OrderFormBean bean = (OrderFormBean) getIntent().getSerializableExtra("form");
		boolean isModifyOrder = getIntent().getBooleanExtra("modifyOrder", false);

		showProgress();
		RequestParams params = new RequestParams();
		// In edit mode the order number and id are added (id falls back to -1 if missing) and the
		// request goes to the edit endpoint instead of add.
		if (isModifyOrder) {
			params.put("orderNo", getIntent().getStringExtra("orderNo"));
			params.put("id", getIntent().getLongExtra("id", -1));
		}
		params.put("cityId", bean.getCityId());
		params.put("orderType", bean.getOrderType());
		params.put("goodsType", bean.getGoodsType());
		params.put("goodsNum", bean.getGoodsNum());
		// Dotted keys mirror the nested from/to structure of the form bean as flat form fields.
		params.put("from.point.lon", bean.getFrom().getPoint().getLon());
		params.put("from.point.lat", bean.getFrom().getPoint().getLat());
		params.put("from.details", bean.getFrom().getDetails());
		params.put("from.address", bean.getFrom().getAddress());
		params.put("from.contact", bean.getFrom().getContactName());
		params.put("from.mobile", bean.getFrom().getMobile());
		params.put("to.point.lon", bean.getTo().getPoint().getLon());
		params.put("to.point.lat", bean.getTo().getPoint().getLat());
		params.put("to.details", bean.getTo().getDetails());
		params.put("to.address", bean.getTo().getAddress());
		params.put("to.contact", bean.getTo().getContactName());
		params.put("to.mobile", bean.getTo().getMobile());
		// The base fee is sent without the tip; the tip travels separately as feePrice.tipMoney.
		params.put("feePrice.serviceMoney", serviceMoney);

		if (tipMoney > 0) params.put("feePrice.tipMoney", tipMoney);

		String collectionMoney = getIntent().getStringExtra("collectionMoney");
		// Collection money comes as a yuan string and is sent as cents only for order type 2. For
		// example, "12.5" becomes 1250, rounded to the nearest cent. A non-numeric string makes Double.valueOf throw.
		if (2 == bean.getOrderType() && !TextUtils.isEmpty(collectionMoney)) {
			params.put("feePrice.collectionMoney", (int) Math.round(Double.valueOf(collectionMoney) * 100d));
		}
		params.put("rateTime", bean.getRateTime());
		params.put("remark", bean.getRemark());
		HttpRequestManager.getInstance().httpPostRequest(
				this, RequestHeaders.getInstance(this).buildHeaders(), HttpRequestManager.RequestContentType.FORM, 
				isModifyOrder ? "https://caller.app.example/caller/book/order/edit"
						: "https://caller.app.example/caller/book/order/add", params,
				new FastJsonHttpResponceHandler<FabuSucceedBean>(FabuSucceedBean.class){

				@Override
				public void onSuccess(int statusCode, Header[] headers, FabuSucceedBean succeedBean) {
					dismissProgress();
					// Success is judged by the code field in the response body, not the HTTP
					// status; any other code is passed to handleBaseBean.
					if (HttpStatus.SC_OK == succeedBean.getCode()) {
						Intent intent = new Intent(getApplicationContext(), WaitOrderRecActivity.class);
						intent.putExtra("fabuSucceedBean", succeedBean);
						// Expected arrival is now plus rateTime minutes, formatted as hours and
						// minutes; for example rateTime 30 at 14:10 gives "14:40".
						intent.putExtra("rate_time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(
								new Date(System.currentTimeMillis() + bean.getRateTime() * 60 * 1000)));
						// Converted to whole yuan by integer division; since actionUp always
						// stores a multiple of 100, 500 becomes 5 exactly.
						intent.putExtra("tipMoney", tipMoney / 100);
						startActivity(intent);
						// RESULT_OK tells the calling screen the order went through, and the zero
						// transition makes the switch to the waiting screen immediate.
						ReleaseOrderActivity.this.setResult(Activity.RESULT_OK);
						ReleaseOrderActivity.this.finish();
						overridePendingTransition(0, 0);
					} else {
						handleBaseBean(succeedBean);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					dismissProgress();
					// The progress indicator is hidden first, then the handler's own failure
					// handling runs.
					super.onFailure(statusCode, headers, responseString, throwable);
				}
		});

	}

	@Override
	public void onReceiveLocation(BDLocation mBDLocation) {
		// Only these three location types count as failure; any other type, including cached or
		// GPS results, is accepted and moves the map.
		if (mBDLocation != null && mBDLocation.getLocType() != BDLocation.TypeNone
				&& mBDLocation.getLocType() != BDLocation.TypeOffLineLocationFail
				&& mBDLocation.getLocType() != BDLocation.TypeNetWorkException) {
			// Unregistering on the first usable fix means the map is recentered once and later
			// fixes do not pull the view away from the route.
			LocationManager.getInstance(CallerApplication.getInstance()).unRegisterLocationListener(this);
			
			MyLocationData myLocationData = new MyLocationData.Builder().latitude(mBDLocation.getLatitude()).longitude(mBDLocation.getLongitude()).build();
			mBaiduMap.setMyLocationData(myLocationData);
			MapStatus status = new MapStatus.Builder().target(new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude())).build();
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(status);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
		} else {
			ToastUtil.showCustomToast(getApplicationContext(), "定位失败");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters here when the page is finishing; if it is destroyed without finishing,
		// onDestroy does it instead.
		if(isFinishing()){
			LocationManager.getInstance(getApplication()).unRegisterLocationListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mRoutePlanSearch != null){
			mRoutePlanSearch.destroy();
		}
		
		// The marker icons are created per instance as field initializers, so each instance
		// recycles its own pair here.
		fromMarkerIcon.recycle();
		toMarkerIcon.recycle();
		
		if(!isFinishing()){
			LocationManager.getInstance(getApplication()).unRegisterLocationListener(this);
		}
	}

	/**
	 * Only walking searches are issued by getRoutePlan, so driving and transit results are left
	 * empty.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		if(walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR){
			PolylineOptions options = new PolylineOptions();
			options.color(getResources().getColor(R.color.tab_underline_color));
			
			// Only the first route line is used, and the waypoints of all its steps are joined
			// into one list so the route is drawn as a single polyline.
			List<WalkingRouteLine.WalkingStep> walkingSteps = walkingRouteResult.getRouteLines().get(0).getAllStep();
			List<LatLng> points = new ArrayList<LatLng>();
			for(int i=0; i<walkingSteps.size(); i++){
				points.addAll(walkingSteps.get(i).getWayPoints());
			}
			options.points(points);
			mBaiduMap.addOverlay(options);
			
			addMark();
		}else{
			// On a search error the error enum's name is shown as a toast, and no markers are
			// added.
			ToastUtil.showToast(getApplicationContext(), walkingRouteResult.error+"");
		}
	}
	
	@Override
	public void onMapLoaded() {
		super.onMapLoaded();
		// The route is requested only after the map reports it is loaded, so the overlays are
		// added to a ready map.
		getRoutePlan(fromLatLng, toLatLng);
	}
	
	private void addMark(){
		OverlayOptions fromMarker;
		fromMarker = new MarkerOptions().position(fromLatLng).icon(fromMarkerIcon);
		mBaiduMap.addOverlay(fromMarker);
		
		//2点设置一个mark
		OverlayOptions toMarker = new MarkerOptions().position(toLatLng).icon(toMarkerIcon);
		mBaiduMap.addOverlay(toMarker);
	}
	
	private void getRoutePlan(LatLng start, LatLng end){
		// Both points come from initData, so this guard only matters if the form had no usable
		// points.
		if(start == null || end == null) return;
		// The search object is created once and reused, and it is destroyed in onDestroy.
		if(mRoutePlanSearch == null){
			mRoutePlanSearch = RoutePlanSearch.newInstance();
			mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
		}
		WalkingRoutePlanOption option = new WalkingRoutePlanOption();
		option.from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end));
		mRoutePlanSearch.walkingSearch(option);
	}
	
	private void showAddTipsDialog(int tips) {
        // The tip is shown in whole yuan. The positive button resets the tip to 0 without
        // publishing, so the user must tap publish again. The negative button hides the tip bar,
        // shows the fee plus tip, then publishes.
        new CustomDialogBuilder(this).setMessage("你确定对该订单加价"+tips/100+"元吗？").setTitle("立刻加价")
                .setPositiveButton("取消加价", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	tipMoney = 0;
                    }
                })
                .setNegativeButton("确定加价", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	tipBar.setVisibility(View.GONE);
                        serviceMoneyText.setText("￥" + CallerActivity.moneyFormat.format((serviceMoney + tipMoney) / 100f));
                        fabuDingdan();
                    }
                }).show();
    }

	public void addTip(int tip) {
	}
	
	@Override
	public void actionUp(String seekPin) {
		Log.i("ReleaseOrder", "action up : " + seekPin);
		// The pin value is parsed as a whole number of yuan and stored in cents, so pin "3" gives
		// 300. A non-integer string makes Integer.valueOf throw.
		tipMoney = Integer.valueOf(seekPin) * 100;
	}
}
