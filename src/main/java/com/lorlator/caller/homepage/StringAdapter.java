/*
 * Backs the order form's number spinner with a plain string array and reuses the duration layouts.
 * The closed spinner shows the raw string. Drop-down rows keep a view holder and highlight the row
 * that matches numberSpinner's current selection. getItem and getItemAt both return the string at
 * a position without parsing it, and a null array shows as empty.
 */
package com.lorlator.caller.homepage;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlator.caller.R;

class StringAdapter extends BaseAdapter{
    String[] items;
    final OrderFormEditActivity activity;

    StringAdapter(OrderFormEditActivity activity, String[] strings) {
        this.activity = activity;
        this.items = strings;

    }

    public String getItemAt(int position){
        return items[position];
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        StringViewHolder viewHolder;
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.duration_drop_down_tem, parent, false);
            viewHolder = new StringViewHolder(this);
            viewHolder.text = (TextView)view.findViewById(R.id.duration);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (StringViewHolder) view.getTag();
        }
        // Rows are recycled, so the background is reset on every bind and not only when a row is
        // first inflated. Without this, a highlight could travel with a reused row.
        view.setBackgroundColor( (activity.numberSpinner.getSelectedItemId() == position)
                ? Color.parseColor("#1CA41C") : Color.TRANSPARENT);
        viewHolder.text.setText(items[position]);
        return view;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if(convertView == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.duration_tem, parent, false);
        }else{
            view = convertView;
        }
        // The closed-state layout is expected to be a bare TextView. Any other root is returned
        // with its old contents.
        if(view instanceof TextView ){
            ((TextView) view).setText(items[position]);
        }
        return view;
    }
}
