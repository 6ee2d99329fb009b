/*
 * Holds one MKOfflineMap for the whole process and starts offline map downloads by numeric city
 * id. The lazily created single instance registers itself as the map's listener in its
 * constructor, so state events arrive at onGetOfflineMapState, where every type falls to the
 * default branch and nothing is done.
 */
package com.lorlator.caller.utils;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

public class BaiduOfflineMapManager implements MKOfflineMapListener {
	static BaiduOfflineMapManager mBaiduOfflineMapManager;
	private MKOfflineMap mOffline = new MKOfflineMap();
	int cityid;

	/**
	 * Creation is guarded by the class lock, so concurrent first calls build one instance and run
	 * init once.
	 */
	public static BaiduOfflineMapManager getInstance() {
		synchronized (BaiduOfflineMapManager.class) {
			if (mBaiduOfflineMapManager == null)
				mBaiduOfflineMapManager = new BaiduOfflineMapManager();
		}
		return mBaiduOfflineMapManager;
	}

	private BaiduOfflineMapManager() {
		mOffline.init(this);
	}

	public void startDownloadOfflineMap(String cityid) {
		// The id string must be a decimal integer, or parseInt throws NumberFormatException before
		// any state is checked. A null update record means the city has no local download yet.
		this.cityid = Integer.parseInt(cityid);
		MKOLUpdateElement updateInfo = mOffline.getUpdateInfo(this.cityid);
		// start unless already downloading (1), waiting (2) or finished (4)
		if (updateInfo == null || (updateInfo.status != 1 && updateInfo.status != 2 && updateInfo.status != 4)) {
			mOffline.start(this.cityid);
		}
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		default:
			break;
		}

	}

}
