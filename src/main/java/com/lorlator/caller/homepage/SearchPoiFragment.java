/*
 * Lets the user pick a place from map search results and hands it back to the calling activity as
 * a result intent with coordinates, name and address. Mode 1 first fills the list with POIs around
 * a point, taken from the arguments or from a location fix via reverse geocoding, and then
 * searches by keyword. Mode 2 shows stored delivery-address history until the user types, and
 * saves each picked POI to that history. Keyword searches run city-wide at twenty results per
 * page, with the page number kept in the result list's tag so pull-up loading can ask for the next
 * page. The search and geocoder objects are created on first use and destroyed in onDestroy, along
 * with the history database handle and the location listener.
 */
package com.lorlator.caller.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.CallerFragment;
import com.lorlator.caller.db.HistroyDeliveryAddrBean;
import com.lorlator.caller.location.LocationManager;
import com.lorlator.caller.widget.PullToRefreshLayout;
import com.lorlator.caller.widget.PullToRefreshLayout.OnRefreshListener;
import com.lorlator.caller.widget.PullableListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own buttons, text edits, both lists, pull-to-refresh, map search,
 * geocoding and location callbacks, so every result comes back through the methods below.
 */
public class SearchPoiFragment extends CallerFragment implements
		OnClickListener, TextWatcher, OnGetPoiSearchResultListener, OnGetGeoCoderResultListener, OnItemClickListener,
		OnRefreshListener, BDLocationListener {
	private View deleteButton;
	private PoiSearch mPoiSearch;
	private PullableListView mSearchContent;
	private GeoCoder mGeoCoder;
	private PullToRefreshLayout mPullToRefreshLayout;
	private EditText mSearchEditText;
	private PoiBaseAdapter adapter;
    private View histroyLayout;
    private ListView histroyContent;
    private DbUtils dbUtils;
    private HistroyPoiBaseAdapter mHistroyPoiBaseAdapter;
    
    private int type=1;//1 附近地址搜索 ；2 收货地址搜索（带历史记录）
    
	/**
	 * The arguments read later are SEARPOITYPE, addr, latitude, longitude and city; a missing
	 * double reads as 0.0, which sends mode 1 to a location request.
	 */
	public static SearchPoiFragment newInstance(Bundle bundle) {
		SearchPoiFragment instance = new SearchPoiFragment();
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_poi, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.search_but).setOnClickListener(this);
		view.findViewById(R.id.back).setOnClickListener(this);
		deleteButton = view.findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);
		
		mPullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		mPullToRefreshLayout.setOnRefreshListener(this);
		
		type=getArguments().getInt("SEARPOITYPE", 1);//搜索地址类型
		mSearchEditText = (EditText)view.findViewById(R.id.search_edittext);
        // The text is set before any text watcher is attached, so it starts no search.
        mSearchEditText.setText(getArguments().getString("addr"));
        mSearchEditText.setSelection(mSearchEditText.getText().length());
		
		mSearchContent = (PullableListView)view.findViewById(R.id.search_content);
		// Pulling stays off until the first POI search answers; see onGetPoiResult.
		mSearchContent.setCanPullDown(false);
		mSearchContent.setCanPullUp(false);
		adapter=new PoiBaseAdapter();
		mSearchContent.setAdapter(adapter);
        mSearchContent.setOnItemClickListener(this);
        
        histroyLayout=view.findViewById(R.id.histroy_layout);
        histroyContent=(ListView)view.findViewById(R.id.histroy_content);
        histroyContent.setOnItemClickListener(this);
        mHistroyPoiBaseAdapter=new HistroyPoiBaseAdapter();
        histroyContent.setAdapter(mHistroyPoiBaseAdapter);
        
        // Mode 2 starts with history visible and results hidden; afterTextChanged swaps them once
        // text is entered.
        mPullToRefreshLayout.setVisibility(type==2?View.GONE:View.VISIBLE);
        histroyLayout.setVisibility(type==2?View.VISIBLE:View.GONE);
        
		if(type==1){
			LatLng mLatLng=new LatLng(getArguments().getDouble("latitude"), 
					getArguments().getDouble("longitude"));
			// Both coordinates must be positive. For example, latitude 0.0 from a missing extra
			// fails this test and triggers a device location request instead.
			if(getArguments().getDouble("longitude")>0&&getArguments().getDouble("latitude")>0){
				reverseGeoCode(mLatLng);
			}else{
				// The listener is removed after the first usable fix in onReceiveLocation, or else
				// in onDestroy.
				LocationManager.getInstance(CallerApplication.getInstance())
					.registerLocationListener(this);
				LocationManager.getInstance(CallerApplication.getInstance()).requestLocation();
			}
		}else if(type==2){
			// Mode 2 watches text at once, while mode 1 only starts watching after the
			// reverse-geocode answer arrives.
			mSearchEditText.addTextChangedListener(this);
			mSearchEditText.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.icon_shou), null, null, null);
			mSearchEditText.setHint("要发到哪儿");
			
			// Kept in a field so onDestroy can close it.
			dbUtils = DbUtils.create(getActivity());
			try {
				List<HistroyDeliveryAddrBean> beans = 
						dbUtils.findAll(HistroyDeliveryAddrBean.class);
				// getCount treats a null list as empty.
				mHistroyPoiBaseAdapter.notifyDataSetChanged(beans);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * Also stores the page in the result list's tag, which onLoadMore reads back and increments: a
     * fresh search uses page 0, and each pull-up then asks for page 1, 2 and so on.
     */
    private PoiCitySearchOption createPoiCitySearchOption(int page,String keyword){
    	PoiCitySearchOption option=new PoiCitySearchOption();
    	option.keyword(keyword);
		option.city(getArguments().getString("city"));
		option.pageCapacity(20);
		option.pageNum(page);
		mSearchContent.setTag(page);
		return option;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().finish();
			break;
        case R.id.search_but:
        	// Page 0, so the results replace the current list.
        	keywordSearch(0,mSearchEditText.getText().toString());
			break;
		case R.id.delete:
			// Once the watcher is attached, clearing fires afterTextChanged with empty text, which
			// empties the result list.
			mSearchEditText.setText(null);
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		deleteButton.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
		if(type==2){
			// In mode 2, empty text brings the history back and hides the results.
			histroyLayout.setVisibility(s.length()>0?View.GONE:View.VISIBLE);
			mPullToRefreshLayout.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
		}
		// Each non-empty edit starts a fresh page-0 search; empty text clears the list instead of
		// searching.
		if(s.length()==0){
			adapter.notifyDataSetChanged(null);
		}else{
			keywordSearch(0,s.toString());
		}
	}
	
	private void keywordSearch(int pagenum,String keyword){
		// Created here or in onLoadMore, whichever runs first; both register this fragment for
		// results.
		if(mPoiSearch==null){
			mPoiSearch = PoiSearch.newInstance();
	        mPoiSearch.setOnGetPoiSearchResultListener(this);
		}
		mPoiSearch.searchInCity(createPoiCitySearchOption(pagenum, keyword));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mPoiSearch!=null){
			mPoiSearch.destroy();
		}
		if(mGeoCoder!=null){
			mGeoCoder.destroy();
		}
		if(dbUtils!=null){
			dbUtils.close();
		}
		// Removed here too, in case no usable fix ever arrived.
		LocationManager.getInstance(CallerApplication.getInstance())
				.unRegisterLocationListener(this);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Because pull-up is enabled only here, onLoadMore can run only after a search has stored
		// its page in the tag.
		mSearchContent.setCanPullUp(true);
		if (result.error == ERRORNO.NO_ERROR) {
			// 0: 加载成功
			mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            if(1==result.getCurrentPageNum()&&result.getCurrentPageCapacity()==20){
            }else if(result.getCurrentPageCapacity()<20){
            }
            List<PoiInfo> mPoiInfos=result.getAllPoi();
            List<PoiInfo> datas=new ArrayList<PoiInfo>();
            // 过滤公交线路和地铁线路
            for(PoiInfo poiInfo:mPoiInfos){
            	if(poiInfo.type==PoiInfo.POITYPE.BUS_LINE||
            			poiInfo.type==PoiInfo.POITYPE.SUBWAY_LINE){
            		
            	}else{
            		datas.add(poiInfo);
            	}
            }
            // Page 0 replaces the list and later pages are appended. For example, page 0 shows 20
            // hits, then a pull-up requests page 1 and adds its hits below.
            if(result.getCurrentPageNum()==0){
            	adapter.notifyDataSetChanged(datas);
            }else{
            	adapter.addDatas(datas);
            }
		}else if(result.error == ERRORNO.RESULT_NOT_FOUND){
			// 2: 没有更多数据
            mPullToRefreshLayout.loadmoreFinish(2);
        }else{
			// 1: 加载失败
			mPullToRefreshLayout.loadmoreFinish(1);
		}
	}
	
	private void reverseGeoCode(LatLng latlng){
		ReverseGeoCodeOption option=new ReverseGeoCodeOption();
		option.location(latlng);
		if(mGeoCoder==null){
			mGeoCoder = GeoCoder.newInstance();
	        mGeoCoder.setOnGetGeoCodeResultListener(this);
		}
		mGeoCoder.reverseGeoCode(option);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if(result.error==ERRORNO.NO_ERROR){
			// In mode 1 these nearby POIs fill the list before any keyword is typed; on error the
			// list is left as it was.
			adapter.notifyDataSetChanged(result.getPoiList());
		}
        // Attaching the watcher only now means typing in mode 1 starts no search until this answer
        // has arrived.
        mSearchEditText.addTextChangedListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both lists share this handler, and the item's class tells them apart: PoiInfo comes from
		// the search list and HistroyDeliveryAddrBean from the history list.
		Object object=parent.getAdapter().getItem(position);
		if(object instanceof PoiInfo){
			PoiInfo mPoiInfo=(PoiInfo)object;
			Intent intent = new Intent();
			intent.putExtra("latitude", mPoiInfo.location.latitude);
			intent.putExtra("longitude", mPoiInfo.location.longitude);
			intent.putExtra("city", mPoiInfo.city);
			intent.putExtra("name", mPoiInfo.name);
			intent.putExtra("addr", mPoiInfo.address);
			// Only picks from search results in mode 2 are recorded; choosing a history entry does
			// not save it again.
			if(type==2){
				saveHistroyDeliveryAddr(mPoiInfo);
			}
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();	
		}else if(object instanceof HistroyDeliveryAddrBean){
			HistroyDeliveryAddrBean bean=(HistroyDeliveryAddrBean)object;
			// History entries carry no city, so this result has no city extra.
			Intent intent = new Intent();
			intent.putExtra("latitude", bean.getLatitude());
			intent.putExtra("longitude", bean.getLongitude());
			intent.putExtra("name", bean.getAddr());
			intent.putExtra("addr", bean.getDetails());
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}

	private void saveHistroyDeliveryAddr(PoiInfo poiInfo) {
		// Opens its own handle through DbUtils.create rather than using the dbUtils field.
		DbUtils db=DbUtils.create(getActivity());
		HistroyDeliveryAddrBean bean=new HistroyDeliveryAddrBean();
		bean.setUid(poiInfo.uid);
		bean.setAddr(poiInfo.name);
		bean.setDetails(poiInfo.address);
		bean.setLongitude(poiInfo.location.longitude);
		bean.setLatitude(poiInfo.location.latitude);
		try {
			// A database failure is only printed; the pick is still returned to the caller.
			db.saveOrUpdate(bean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if(mPoiSearch==null){
			mPoiSearch = PoiSearch.newInstance();
	        mPoiSearch.setOnGetPoiSearchResultListener(this);
		}
		// The next page is the stored page plus one, searched with the current text.
		mPoiSearch.searchInCity(createPoiCitySearchOption((Integer)mSearchContent.getTag()+1, 
				mSearchEditText.getText().toString()));
	}

	@Override
	public void onReceiveLocation(BDLocation mBDLocation) {
		// 排除定位失败的结果类型 0、67、63
		if(mBDLocation!=null){
			if(mBDLocation.getLocType()!=BDLocation.TypeNone&&
					mBDLocation.getLocType()!=BDLocation.TypeOffLineLocationFail&&
					mBDLocation.getLocType()!=BDLocation.TypeNetWorkException){
				LatLng mLatLng=new LatLng(mBDLocation.getLatitude(), 
						mBDLocation.getLongitude());
				reverseGeoCode(mLatLng);
				// Unregistering after the first usable fix means only one reverse geocode runs;
				// failed fix types keep the listener registered for a later fix.
				LocationManager.getInstance(CallerApplication.getInstance())
						.unRegisterLocationListener(this);
			}
		}
	}
	
	class PoiBaseAdapter extends BaseAdapter{
		
		/**
		 * Null means empty. The list is held by reference rather than copied, so addDatas appends
		 * into whichever list was passed earlier, such as the reverse-geocode POI list.
		 */
		List<PoiInfo> datas;

		@Override
		public int getCount() {
			return datas==null?0:datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Expects a position below getCount.
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag instead of searching for
			// their views again.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.poi_list_item, parent, false);
				holder = new ViewHolder();
				holder.poi = (TextView) convertView.findViewById(R.id.poi_addr);
				holder.reality = (TextView) convertView.findViewById(R.id.reality_addr);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bindView(holder, position);
			return convertView;
		}
		
		class ViewHolder {
			TextView poi;
			TextView reality;
		}
		
		void bindView(ViewHolder holder,int position){
			holder.poi.setText(datas.get(position).name);
			holder.reality.setText(datas.get(position).address);
		}
		
		/**
		 * This overload replaces the whole list; passing null clears it.
		 */
		public void notifyDataSetChanged(List<PoiInfo> datas) {
			this.datas = datas;
			super.notifyDataSetChanged();
		}

		/**
		 * Adopts the given list when none is held, otherwise appends to it, then refreshes the
		 * list view.
		 */
		public void addDatas(List<PoiInfo> datas) {
			if (this.datas == null) {
				this.datas = datas;
			} else {
				this.datas.addAll(datas);
			}
			super.notifyDataSetChanged();
		}

	}
	
	/**
	 * Mirrors PoiBaseAdapter over saved history beans, using the same row layout.
	 */
	class HistroyPoiBaseAdapter extends BaseAdapter{
		
		List<HistroyDeliveryAddrBean> datas;

		@Override
		public int getCount() {
			return datas==null?0:datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.poi_list_item, parent, false);
				holder = new ViewHolder();
				holder.poi = (TextView) convertView.findViewById(R.id.poi_addr);
				holder.reality = (TextView) convertView.findViewById(R.id.reality_addr);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bindView(holder, position);
			return convertView;
		}
		
		class ViewHolder {
			TextView poi;
			TextView reality;
		}
		
		void bindView(ViewHolder holder,int position){
			// getAddr holds the POI name and getDetails its address, as saveHistroyDeliveryAddr
			// stores them.
			holder.poi.setText(datas.get(position).getAddr());
			holder.reality.setText(datas.get(position).getDetails());
		}
		
		public void notifyDataSetChanged(List<HistroyDeliveryAddrBean> datas) {
			this.datas = datas;
			super.notifyDataSetChanged();
		}

		public void addDatas(List<HistroyDeliveryAddrBean> datas) {
			if (this.datas == null) {
				this.datas = datas;
			} else {
				this.datas.addAll(datas);
			}
			super.notifyDataSetChanged();
		}

	}

}
