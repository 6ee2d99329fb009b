/*
 * Shows a map for choosing a pickup point and starts order creation from it. Location fixes from
 * LocationManager centre the map, and both fixes and finished map moves are turned into an address
 * by an asynchronous reverse geocode. The result is stored as tags on the addr TextView: a LatLng
 * as its plain tag plus keyed tags for city, names and contact. These tags are the shared state
 * that the start button, the address search screen and its result all read or write. The chosen
 * pay mode, kept as the start button's tag, sets the order type, and the start button opens the
 * order form or login with these values.
 */
package com.lorlator.caller.homepage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.BaiduMapActivity;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.location.LocationManager;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.orderform.OrderFormActivity;
import com.lorlator.caller.person.PersonalCenterActivity;
import com.lorlator.caller.login.LoginActivity;
import com.lorlator.caller.utils.ToastUtil;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.lorlator.caller.widget.SelectView;
import com.melrolin.manager.SharePreferenceManager;

import java.util.List;

public class HomePageActivity extends BaiduMapActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BDLocationListener,
                                                             OnGetGeoCoderResultListener, SelectView.OnStatusUpdate {
    /**
     * Request code for the address search screen; onActivityResult reads a result only when it
     * carries this code.
     */
    public static final int POI_REQUEST_CODE = 0x112;
    /**
     * Map-centre marker. It is hidden while the map moves and shown once a move ends somewhere
     * new, holding the final MapStatus as its tag so that a tap can look up that spot.
     */
    private View   centre;
    private View   locationButton;
    private Button startButton;

    private TextView  addr;               //启动地址
    private TextView  particular;         //详细地址
    private SelectView payModeView;           // 选择要代付款还是要发货

    /**
     * Created lazily by reverseGeoCode, reused for every lookup and released in onDestroy.
     */
    private GeoCoder mGeoCoder;
    /**
     * start is recorded when a move begins and end when it finishes; equalsMapStatus compares them
     * to decide whether the marker reappears.
     */
    private MapStatus start;  // 地图状态
    private MapStatus end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and finds the map; initView uses mBaiduMap, a
        // BaiduMapActivity field, so it must run after super.onCreate.
        super.onCreate(savedInstanceState);
        initView();
        checkGPSStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page_baidu;
    }

    private void initView() {
        addr = (TextView) findViewById(R.id.start_addr);
        addr.setOnClickListener(this);

        //地图正中心标记
        centre = findViewById(R.id.centre);
        // Disabled until a map move ends, so a tap before any move does nothing.
        centre.setEnabled(false);
        centre.setOnClickListener(this);

        //定位按钮
        locationButton = findViewById(R.id.location_but);
        locationButton.setOnClickListener(this);

        payModeView = (SelectView) findViewById(R.id.psb_hor);
        startButton = (Button) findViewById(R.id.start);
        particular = (TextView) findViewById(R.id.start_particular);

        payModeView.setiSelect(new SelectView.ISelect() {
            @Override
            public void OnSelect(int select) {

                // The selector's index becomes the order type kept as the button's tag: 0 gives 1,
                // 1 gives 3 and any other index gives 2. onClick sends this tag as OrderType and
                // refuses type 1.
                startButton.setTag(select == 0 ? 1 : (1 == select) ? 3 : 2);
                // Index 0 is still accepted and labelled but warns at once that the service is not
                // offered; the start button repeats the warning on tap.
                if (select == 0) {
                    CustomDialogBuilder builder = new CustomDialogBuilder(HomePageActivity.this)
                            .setMessage("目前暂不支持“代我付款”服务").setTitle("提示")
                            .setPositiveButton("确定", null);
                    builder.show();
                }
                startButton.setText(select == 0 ? "代我付款" : (1 == select ? "我要发货" : "代我收款"));
            }
        });
        // onStatus from the selector turns the start button on or off.
        payModeView.setOnStatusUpdate(this);
        // Map moves drive the centre marker through the three status callbacks below.
        mBaiduMap.setOnMapStatusChangeListener(this);

        startButton.setOnClickListener(this);

        // 页头个人中心按钮
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.title_bar_left_layout);// 标题
        frameLayout.setOnClickListener(this);
        //向标题中添加个人详情图标
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        ImageView logo = new ImageView(getApplicationContext());
        logo.setLayoutParams(params);
        logo.setImageResource(R.drawable.icon_person);
        frameLayout.addView(logo);

        // 页头历史订单按钮
        frameLayout = (FrameLayout) findViewById(R.id.title_bar_right_layout);// 标题
        frameLayout.setOnClickListener(this);
        // 向标题中添加历史订单图标
        logo = new ImageView(getApplicationContext());
        // The same LayoutParams object, centred vertically, is reused for the second icon.
        logo.setLayoutParams(params);
        logo.setImageResource(R.drawable.icon_order);
        frameLayout.addView(logo);
        ((TextView) findViewById(R.id.title_bar_title)).setText("Gidoor即到");

        // Registering before requesting lets the first fix reach onReceiveLocation; the listener
        // is removed after a good fix or in onDestroy.
        LocationManager.getInstance(getApplication()).registerLocationListener(this);
        LocationManager.getInstance(getApplication()).requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the shared manager stops calling this finished activity; the GeoCoder
        // exists only if at least one lookup ran.
        LocationManager.getInstance(getApplication()).unRegisterLocationListener(this);
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
    }

    // 地图状态改变开始时
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Kept for comparison in onMapStatusChangeFinish.
        start = mapStatus;
        if (centre.getVisibility() != View.GONE) {
            centre.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            centre.setVisibility(View.GONE);
        }
    }

    // 状态变化中
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    // 地图状态改变结束
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        end = mapStatus;
        // The marker reappears only when the move changed position or zoom and the marker is not
        // already showing. The final status becomes its tag for the click handler.
        if (!equalsMapStatus(start, end) && centre.getVisibility() != View.VISIBLE) {
            centre.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            centre.setEnabled(true);
            centre.setVisibility(View.VISIBLE);
            centre.setTag(mapStatus);
        }
    }

    /**
     * Treats the two states as equal when either is null, so a move with no recorded start never
     * shows the marker. Example: a start at latitude 30.0, longitude 120.0, zoom 15 and an end
     * with the same values gives true, and the marker stays hidden; an end latitude of 30.001
     * gives false.
     */
    static boolean equalsMapStatus(MapStatus first, MapStatus second) {
        return first == second || first == null || second == null || (first.target.latitude == second.target.latitude
                && first.target.longitude == second.target.longitude && first.zoom == second.zoom);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Re-enabled first so the location button works again even when this fix failed.
        locationButton.setEnabled(true);
        // For these failure types the listener stays registered, so a later fix from the manager
        // can still arrive here.
        if (location == null || location.getLocType() == BDLocation.TypeNone
                || location.getLocType() == BDLocation.TypeOffLineLocationFail || location.getLocType() == BDLocation.TypeNetWorkException) {
            ToastUtil.showCustomToast(getApplicationContext(), "定位失败");
            return;
        }
        // After one good fix the listener is dropped, so later fixes do not pull the map away from
        // where the user has panned. The location button registers it again.
        LocationManager.getInstance(CallerApplication.getInstance()).unRegisterLocationListener(this);
        MyLocationData locData = new MyLocationData.Builder().latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);

        MapStatus mMapStatusNow = new MapStatus.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude())).build();

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatusNow);

        mMapView.getMap().animateMapStatus(mapStatusUpdate);

        // 根据坐标获得地址
        reverseGeoCode(new LatLng(location.getLatitude(), location.getLongitude()));

        // The city code tag and the curCity preference are written here only for network fixes;
        // onGetReverseGeoCodeResult also writes curCity from the geocoded address.
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            // 获得城市代码
            addr.setTag(R.id.city_id, location.getCityCode());
            // 获得城市
            SharePreferenceManager.getInstance(this).setString("curCity", location.getCity());

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.centre:
                // A null tag means no move has finished yet. Disabling and hiding the marker
                // prevents a second lookup for the same spot until the next move shows it again.
                if (v.getTag() != null) {
                    v.setEnabled(false);
                    reverseGeoCode(((MapStatus) v.getTag()).target);
                    centre.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                    centre.setVisibility(View.GONE);
                }
                break;
            case R.id.start:
                // The plain tag holds the LatLng set by a geocode result or by the search screen;
                // if it is absent, no point has been chosen yet.
                LatLng latlng = (LatLng) addr.getTag();
                if (latlng == null) {
                    ToastUtil.showCustomToast(getApplicationContext(), "选择地址");
                    return;
                }
                // Type 1 is the pay-for-me mode chosen at index 0, and it is refused here.
                if (1 == (Integer) v.getTag()) {
                    CustomDialogBuilder builder = new CustomDialogBuilder(HomePageActivity.this)
                            .setMessage("目前暂不支持“代我付款”服务").setTitle("提示")
                            .setPositiveButton("确定", null);
                    builder.show();
                    return;

                }
                Intent intent;
                if (CallerApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(HomePageActivity.this, OrderFormEditActivity.class);
                } else {
                    intent = new Intent(HomePageActivity.this, LoginActivity.class);
                    intent.putExtra("login_type", Constants.LOGIN_TYPE_EDIT_ORDER); // 标记为登录订单后要打开订单编辑界面
                }

                intent.putExtra("OrderType", (Integer) v.getTag());
                // Concatenating with an empty string turns each keyed tag into text; a tag that
                // was never set becomes the text null.
                intent.putExtra("cityID", "" + addr.getTag(R.id.city_id));
                intent.putExtra("addr", "" + addr.getTag(R.id.addr_particular));
                intent.putExtra("name", "" + addr.getTag(R.id.addr_name));
                intent.putExtra("city", "" + addr.getTag(R.id.city));
                intent.putExtra("particular", particular.getText().toString().trim());
                intent.putExtra("latitude", latlng.latitude);
                intent.putExtra("longitude", latlng.longitude);
                intent.putExtra("SEARPOITYPE", 1);
                intent.putExtra("fromDetail", particular.getText().toString().trim());
                // Today's order form reads the pickup as a SendHistoryBean under "sendInfo", with the
                // contact the search screen returned (none yet: the form trims the mobile, so "").
                SendHistoryBean sendInfo = new SendHistoryBean();
                sendInfo.setCityId("" + addr.getTag(R.id.city));
                sendInfo.setShortAddress("" + addr.getTag(R.id.addr_name));
                sendInfo.setAddress("" + addr.getTag(R.id.addr_particular));
                sendInfo.setDetails(particular.getText().toString().trim());
                sendInfo.setLatitude(latlng.latitude);
                sendInfo.setLongitude(latlng.longitude);
                sendInfo.setName((String) addr.getTag(R.id.contact_name));
                sendInfo.setMobile(addr.getTag(R.id.contact_phone) == null ? "" : (String) addr.getTag(R.id.contact_phone));
                intent.putExtra("sendInfo", sendInfo);
                startActivity(intent);
                break;

            case R.id.start_addr:
                // Opens the search screen with the current point when one is known, plus the shown
                // address and city. Its pick comes back through onActivityResult.
                intent = new Intent(HomePageActivity.this, SearchPoiActivity.class);
                if (v.getTag() != null)
                {
                    intent.putExtra("latitude", ((LatLng) v.getTag()).latitude);
                    intent.putExtra("longitude", ((LatLng) v.getTag()).longitude);
                }
                intent.putExtra("addr", addr.getText().toString());
                intent.putExtra("city", addr.getTag(R.id.city) + "");
                startActivityForResult(intent, POI_REQUEST_CODE);
                break;
            case R.id.location_but:
                // Stays disabled until onReceiveLocation runs, so taps are ignored while a request
                // is pending.
                locationButton.setEnabled(false);
                LocationManager.getInstance(getCallerApplication()).requestLocation();
                // Registers again because a successful fix removed the listener.
                LocationManager.getInstance(CallerApplication.getInstance()).registerLocationListener(this);
                break;
            case R.id.title_bar_left_layout: // 页头左边
                intent = new Intent(this, PersonalCenterActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            case R.id.title_bar_right_layout:

                if (CallerApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(HomePageActivity.this, OrderFormActivity.class);
                } else {
                    intent = new Intent(HomePageActivity.this, LoginActivity.class);
                    intent.putExtra("login_type", Constants.LOGIN_TYPE_MY_ORDERS); // 标记为登录订单后要打开我的订单界面
                }
                startActivity(intent);
        }
    }

    /**
     * Each call starts an asynchronous lookup whose answer arrives in onGetReverseGeoCodeResult.
     */
    private void reverseGeoCode(LatLng latLng) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(this);
        }
        mGeoCoder.reverseGeoCode(option);
    }

    /**
     * This activity only runs reverse lookups, so this callback has nothing to handle.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On any error the previous address and tags stay as they were.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            addr.setTag(R.id.city, result.getAddressDetail().city);
            SharePreferenceManager.getInstance(this).setString("curCity", result.getAddressDetail().city);
            // The returned location becomes the plain tag that the start button requires.
            addr.setTag(result.getLocation());
            List<PoiInfo> list = result.getPoiList();
            // With no nearby POIs, street plus street number is used as display text, short name
            // and full address alike. Otherwise the first POI supplies the address and its name.
            if (list == null || list.size() <= 0) {
                addr.setText(result.getAddressDetail().street + result.getAddressDetail().streetNumber);
                addr.setTag(R.id.addr_name, result.getAddressDetail().street + result.getAddressDetail().streetNumber);
                addr.setTag(R.id.addr_particular, result.getAddressDetail().street + result.getAddressDetail().streetNumber);
            } else {
                addr.setText(list.get(0).address);
                addr.setTag(R.id.addr_name, list.get(0).name);
                addr.setTag(R.id.addr_particular, list.get(0).address);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //  执行地图移动
        if (resultCode == Activity.RESULT_OK && requestCode == POI_REQUEST_CODE)
        {
            // The search screen returns the picked place and contact as a SendHistoryBean under "contactInfo".
            SendHistoryBean bean = (SendHistoryBean) data.getSerializableExtra("contactInfo");
            // Replaces the point and the address tags with the search pick, including the contact
            // name and phone, which only this path sets, and then animates the map to it.
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            addr.setText(bean.getAddress());
            addr.setTag(latLng);
            addr.setTag(R.id.addr_name, bean.getShortAddress());
            addr.setTag(R.id.addr_particular, bean.getAddress());
            addr.setTag(R.id.city, bean.getCityId());
            addr.setTag(R.id.contact_name, bean.getName());
            addr.setTag(R.id.contact_phone, bean.getMobile());
            MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mMapView.getMap().animateMapStatus(mapStatusUpdate);
        }
    }


    /**
     * Runs once from onCreate. If the GPS provider is off, it offers to open settings. The button
     * labelled 确定 is wired as the negative button and carries the action, while the positive
     * button only closes the dialog.
     */
    void checkGPSStatus() {
        android.location.LocationManager locationManager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);

// 判断GPS模块是否开启，如果没有则提示开启
        if (locationManager != null && !locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            new CustomDialogBuilder(HomePageActivity.this)
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
// 跳转到GPS设置界面
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // If no location settings screen exists, general settings are tried;
                            // if that also fails, the tap does nothing.
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
// 如果没有GPS设置界面，就去设置
                                intent.setAction(Settings.ACTION_SETTINGS);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // 无可用的设置界面，忽略
                                }
                            }

                        }
                    }).setTitle("提示")
                    .setMessage("检查到你没有打开GPS，是否打开").show();
        }
    }

    @Override
    public void onStatus(int status) {
        // Status 2 disables the start button and any other status enables it.
        startButton.setEnabled(status != 2);
    }
}
