/*
 * Base for list adapters that reuse row views through a tag-stored ViewHolder. Subclasses supply
 * the layout, build the holder and bind data. getView inflates a row only when there is no view to
 * recycle, then calls bindItem and bindPosition in that order.
 */
package com.lorlator.caller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class HolderAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;

    protected List<T> items;

    protected Context context;

    protected abstract int getLayoutId();
    protected abstract ViewHolder createViewHolder(View itemView);
    protected abstract void bindPosition(int position, ViewHolder holder);
    protected abstract void bindItem(T item, ViewHolder holder);

    public HolderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * Appends to the current list and refreshes the list view.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list object itself. A null list is allowed, and getCount then reports
     * zero.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflates with no parent, so the root layout parameters of the row layout are not
            // applied.
            view = inflater.inflate(getLayoutId(), null);
            holder = createViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindItem(getItem(i), holder);
        bindPosition(i, holder);
        return view;
    }
}
