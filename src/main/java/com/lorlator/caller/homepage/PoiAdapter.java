/*
 * Shows place search results as one styled address line per row. setData replaces the list and
 * appendData adds a later page to it. When nothing is held yet, appendData adopts the given list
 * object itself, so later pages are added into that same list. A null list counts as empty.
 */
package com.lorlator.caller.homepage;

import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.lorlator.caller.R;

import java.util.List;

class PoiAdapter extends BaseAdapter{
    List<PoiItem> items;
    final SearchPoiActivity activity;

    PoiAdapter(SearchPoiActivity activity) {
        this.activity = activity;
    }

    /**
     * The title gets the short-address style. When the district name is not empty, "  (business
     * area + snippet)" is added after it. For example, title "Cafe" with details "Area Rd 5" gives
     * "Cafe  (Area Rd 5)", which is 17 characters.
     */
    void bindView(PoiViewHolder viewHolder, int position){
        PoiItem address = items.get(position);
        String addrDetails = address.getBusinessArea() + address.getSnippet();
        String text = address.getTitle()+ (address.getAdName().length() > 0 ? "  ("+addrDetails+")" : "");
        SpannableString ss = new SpannableString(text);
        ss.setSpan(
                new TextAppearanceSpan(activity.context, R.style.text_search_short_address),
                0, address.getTitle().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The details style starts 2 past the title, here at 6, so the two spaces stay unstyled.
        // Details of 2 characters or fewer start the style right at the title's end.
        ss.setSpan(
                new TextAppearanceSpan(activity.context, R.style.text_search_address_details),
                address.getTitle().length() + (addrDetails.length()>2 ? 2 : 0), text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.addressText.setText(ss, TextView.BufferType.SPANNABLE);
    }

    public void setData(List<PoiItem> data){
        items = data;
        super.notifyDataSetChanged();
    }

    public void appendData(List<PoiItem> data){
        if(items == null){
            items = data;
        }else{
            items.addAll(data);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        PoiViewHolder viewHolder;
        if(convertView == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_list_item,parent,false);
            viewHolder = new PoiViewHolder(this);
            viewHolder.addressText = (TextView)view.findViewById(R.id.poi_addr);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (PoiViewHolder)view.getTag();
        }
        bindView(viewHolder,position);
        return view;
    }
}
