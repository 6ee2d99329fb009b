/*
 * Handles a tap on either list, taking the item from whichever adapter the tapped list uses. A
 * place result starts a new contact record stamped with the current time. The record gets the
 * place's coordinates, title, business area plus snippet and the activity's cityId, and the
 * contact dialog opens for it. A saved contact is returned at once under "contactInfo" and the
 * activity finishes. Other item types are ignored.
 */
package com.lorlator.caller.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;
import com.lorlator.caller.bean.SendHistoryBean;

import java.util.Date;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPoiActivity activity;

    SearchResultItemClickListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object bean = parent.getAdapter().getItem(position);
        SendHistoryBean historyBean = new SendHistoryBean();
        historyBean.setCreateTime(new Date().getTime());
        if (bean instanceof PoiItem) {
            PoiItem item = (PoiItem) bean;
            historyBean.setLatitude(item.getLatLonPoint().getLatitude());
            historyBean.setLongitude(item.getLatLonPoint().getLongitude());
            historyBean.setShortAddress(item.getTitle());
            historyBean.setAddress(item.getBusinessArea() + item.getSnippet());
            historyBean.setCityId(activity.cityId);
            activity.showContactDialog(historyBean);
        } else if (bean instanceof SendHistoryBean) {
            SendHistoryBean contactor = (SendHistoryBean) bean;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("contactInfo", contactor));
            activity.finish();
        }
    }
}
