/*
 * Lists saved contacts on the search screen, filling each row with the name, the mobile number and
 * a styled address line. setData swaps in a new list and refreshes the view, and a null list shows
 * as empty. Rows use the poi_list_item layout, whose contact section is made visible once when a
 * row is inflated. A view holder is kept in the row's tag.
 */
package com.lorlator.caller.homepage;

import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.bean.SendHistoryBean;

import java.util.List;

class HistoryAdapter extends BaseAdapter{
    List<SendHistoryBean> items;
    final SearchPoiActivity activity;

    HistoryAdapter(SearchPoiActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds "short  (address)  - details" and styles it in three spans. For example, short
     * "Park", address "Main St" and details "3F" give a 21-character text with the details at 19.
     * The short style then covers 0–4, the details style 4–19, and the short style again 18–21,
     * which takes in the space before the details.
     */
    void bindView(HistoryViewHolder viewHolder, int position){
        viewHolder.nameText.setText(items.get(position).getName());
        viewHolder.mobileText.setText(items.get(position).getMobile());

        String text = items.get(position).getShortAddress()+"  ("+items.get(position).getAddress()+")  - "+items.get(position).getDetails();
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new TextAppearanceSpan(activity.context, R.style.text_search_short_address),
                0, items.get(position).getShortAddress().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf finds the details at the end of the text even when the same text also
        // appears earlier in the address. With empty details it returns the text length, so the
        // last span covers only the final character.
        ss.setSpan(new TextAppearanceSpan(activity.context, R.style.text_search_address_details),
                items.get(position).getShortAddress().length(), text.lastIndexOf(items.get(position).getDetails()), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(activity.context, R.style.text_search_short_address),
                text.lastIndexOf(items.get(position).getDetails())-1, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.addressText.setText(ss, TextView.BufferType.SPANNABLE);
    }

    public void setData(List<SendHistoryBean> data){
        items = data;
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
        HistoryViewHolder viewHolder;
        if(convertView == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_list_item,parent,false);
            viewHolder = new HistoryViewHolder(this);
            view.findViewById(R.id.contantInfo).setVisibility(View.VISIBLE);
            viewHolder.nameText = (TextView)view.findViewById(R.id.name);
            viewHolder.mobileText = (TextView)view.findViewById(R.id.mobile);
            viewHolder.addressText = (TextView)view.findViewById(R.id.poi_addr);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (HistoryViewHolder)view.getTag();
        }
        bindView(viewHolder, position);
        return view;
    }
}
