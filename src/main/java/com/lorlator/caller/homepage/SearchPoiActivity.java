package com.lorlator.caller.homepage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.db.HistoryAddressDao;
import com.lorlator.caller.location.LocationHelper;
import com.lorlator.caller.widget.DeleteEditText;
import com.lorlator.caller.widget.PullToRefreshLayout;
import com.lorlator.caller.widget.PullableListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Address picker of one side (extra SEARPOITYPE: 1 pickup, 2 delivery) in the city of the "city"
 * extra: keyword search page by page, the places around the map centre, and the contacts saved for
 * that side. A place asks for the contact (showContactDialog), which is saved to history; the pick
 * comes back as RESULT_OK with the SendHistoryBean under "contactInfo".
 */
public class SearchPoiActivity extends CallerActivity implements PullToRefreshLayout.OnRefreshListener {

    int sendOrReceive;

    String cityId;

    PoiAdapter poiAdapter;

    /** The latest keyword and map-centre queries: replies to older ones are dropped */
    PoiSearch.Query currentQuery;

    PoiSearch.Query nameQuery;

    @ViewInject(R.id.search_content)
    PullableListView pullListView;

    /** The result list, shown while a keyword is typed */
    @ViewInject(R.id.refresh_view)
    PullToRefreshLayout refreshLayout;

    /** The saved contacts, shown while the keyword box is clear */
    @ViewInject(R.id.histroy_layout)
    View historyLayout;

    /** The place at the map centre */
    @ViewInject(R.id.selected_address)
    TextView selectedAddressText;

    @ViewInject(R.id.search_edittext)
    private EditText searchEdit;

    @ViewInject(R.id.histroy_content)
    private ListView historyList;

    HistoryAddressDao historyDao;

    Dialog dialog;

    private MapView mapView;

    private Handler softInputHandler = new SoftInputHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_poi;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendOrReceive = getIntent().getIntExtra("SEARPOITYPE", 1);
        cityId = getIntent().getStringExtra("city");
        historyDao = new HistoryAddressDao(this);

        poiAdapter = new PoiAdapter(this);
        pullListView.setAdapter(poiAdapter);
        pullListView.setCanPullDown(false);
        pullListView.setCanPullUp(false);
        pullListView.setOnItemClickListener(new SearchResultItemClickListener(this));
        refreshLayout.setOnRefreshListener(this);

        HistoryAdapter historyAdapter = new HistoryAdapter(this);
        historyAdapter.setData(historyDao.findAllByFlag(sendOrReceive));
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new SearchResultItemClickListener(this));

        searchEdit.setHint(sendOrReceive == 1 ? "从哪里取货" : "要发到哪儿");
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(new MapCameraListener(this));
        // Starts at the given point (both coordinates above 0), else at the last location fix
        LatLng centre = null;
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        AMapLocation lastLocation = LocationHelper.getInstance(getApplication()).getLastLocation();
        if (latitude > 0 && longitude > 0) {
            centre = new LatLng(latitude, longitude);
        } else if (lastLocation != null) {
            centre = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        if (centre != null) {
            // MapCameraListener then looks up the places there
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(centre));
        }
    }

    /**
     * Page 0 replaces the result list, later pages are appended (PoiSearchListener).
     */
    void doSearchQuery(int page, String keyword) {
        currentQuery = new PoiSearch.Query(keyword, "", cityId);
        currentQuery.setPageSize(20);
        currentQuery.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(this, currentQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(this));
        poiSearch.searchPOIAsyn();
    }

    /**
     * The places within 1 km of the point (PoiNameSearchListener).
     */
    void searchPOIByLatLonPoint(LatLng latLng) {
        nameQuery = new PoiSearch.Query("", "", cityId);
        nameQuery.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, nameQuery);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 1000));
        poiSearch.setOnPoiSearchListener(new PoiNameSearchListener(this));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Asks for the details, name and phone of a picked place; SaveContactClickListener checks and
     * saves them and returns the contact.
     */
    void showContactDialog(SendHistoryBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_search_contact, null);
        ((TextView) view.findViewById(R.id.contact_address)).setText(bean.getShortAddress());
        DeleteEditText detailsEdit = (DeleteEditText) view.findViewById(R.id.contact_details);
        DeleteEditText nameEdit = (DeleteEditText) view.findViewById(R.id.contact_name);
        DeleteEditText phoneEdit = (DeleteEditText) view.findViewById(R.id.contact_phone);
        view.findViewById(R.id.contact_save).setOnClickListener(
                new SaveContactClickListener(this, detailsEdit, nameEdit, phoneEdit, bean));
        view.findViewById(R.id.contact_dismiss).setOnClickListener(new DismissClickListener(this));
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        detailsEdit.requestFocus();
        softInputHandler.sendMessageDelayed(softInputHandler.obtainMessage(0, detailsEdit), 200);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The next page of the keyword in the box
        if (currentQuery != null) {
            doSearchQuery(currentQuery.getPageNum() + 1, searchEdit.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
