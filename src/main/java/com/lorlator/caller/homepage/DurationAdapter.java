/*
 * Backs the order form's duration spinner with a string array whose entries are a number followed
 * by a two-character unit. The closed spinner shows each entry through a formatted string
 * resource. The drop-down rows reuse a view holder and highlight the row that matches the
 * spinner's current selection. getItem strips the unit and returns the number, which selectItem
 * compares against a duration given as text.
 */
package com.lorlator.caller.homepage;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlator.caller.R;

class DurationAdapter extends BaseAdapter{
    String[] items;
    final OrderFormEditActivity activity;

    DurationAdapter(OrderFormEditActivity activity, String[] strings) {
        this.activity = activity;
        this.items = strings;
    }

    /**
     * Returns the index of the first entry that begins with the given text, so "30" finds an entry
     * "30xx". It returns -1 when the array is null, empty or has no match.
     */
    public int findPosition(String duration){
        if(items == null || items.length == 0)
            return -1;
        for(int i=0;i<items.length;i++){
            if(items[i].startsWith(duration)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects the first position whose numeric value, printed as a decimal, equals the duration
     * exactly, so "30" matches "30xx" but "030" does not. With no match the spinner keeps its
     * current selection.
     */
    public void selectItem(Spinner spinner, String duration){
        int count = getCount();
        for (int i=0;i<count;i++){
            if(duration.equals(getItem(i).toString())){
                spinner.setSelection(i,true);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DurationViewHolder viewHolder;
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.duration_drop_down_tem, parent, false);
            viewHolder = new DurationViewHolder(this);
            viewHolder.durationText = (TextView)view.findViewById(R.id.duration);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (DurationViewHolder) view.getTag();
        }
        viewHolder.durationText.setText(items[position]);
        // Rows are recycled, so the background is set on every bind to clear a highlight left over
        // from another position.
        view.setBackgroundColor( (activity.durationSpinner.getSelectedItemId() == position)
                ? Color.parseColor("#1CA41C") : Color.TRANSPARENT);
        return view;
    }

    @Override
    public Object getItem(int position) {
        // items end in a two-character unit suffix
        return Integer.parseInt(items[position].substring(0,items[position].length()-2));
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
        if(view instanceof TextView ){
            ((TextView) view).setText(activity.getResources().getString(R.string.duration_show_msg, items[position]));
        }
        return view;
    }
}
