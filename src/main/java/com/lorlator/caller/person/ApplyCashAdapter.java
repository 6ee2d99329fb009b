/*
 * Backs a ListView of wallet transactions owned by MyWalletActivity. setList swaps in a new list
 * and asks for a redraw. getView inflates a row or reuses a recycled one, keeping its TextViews in
 * a ViewHolder stored as the view's tag. bindView then fills the row with the date, a trade-type
 * label and a signed, coloured amount.
 */
package com.lorlator.caller.person;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.bean.ApplyCashBean;
import com.lorlator.caller.util.NumberUtils;

import java.util.Date;
import java.util.List;

class ApplyCashAdapter extends BaseAdapter {
	/**
	 * Null until setList is first called; getCount treats null as an empty list.
	 */
	List<ApplyCashBean> list;
	final MyWalletActivity activity;

	ApplyCashAdapter(MyWalletActivity activity) {
		this.activity = activity;
	}

	private void bindView(int position, ViewHolder holder) {
		ApplyCashBean bean = getBean(position);
		// Date(long) reads the create time as milliseconds since the epoch, and the formatter is a
		// static shared with MyWalletActivity.
		holder.createTimeView.setText(MyWalletActivity.dateFormat.format(new Date(bean.getCreateTime())));
		// 交易类型 1收入 2代收 3提现 4支付 5 系统充值
		if (bean.getTradeType() == 1) {
			holder.tradeTypeView.setText("收入");
		} else if (bean.getTradeType() == 2) {
			holder.tradeTypeView.setText("代收");
		} else if (bean.getTradeType() == 3) {
			holder.tradeTypeView.setText("提现");
		} else if (bean.getTradeType() == 4) {
			holder.tradeTypeView.setText("支付");
		} else if (bean.getTradeType() == 5) {
			holder.tradeTypeView.setText("系统充值");
		} else {
			// Unknown codes clear the label, so a recycled row does not keep the previous row's
			// text.
			holder.tradeTypeView.setText("");
		}

		// Amounts are in hundredths, so 1250 becomes 12.5 before being formatted to two places and
		// shown in red with a plus sign. Zero and negative amounts take the green branch with no
		// added sign.
		if (bean.getAmount() > 0) {
			holder.amountView.setTextColor(Color.RED);
			holder.amountView.setText("+" + NumberUtils.formatDecimal(bean.getAmount() / 100.0, 2));
		} else {
			holder.amountView.setTextColor(activity.getResources().getColorStateList(R.color.darkgreen));
			holder.amountView.setText("" + NumberUtils.formatDecimal(bean.getAmount() / 100.0, 2));
		}
	}

	public ApplyCashBean getBean(int position) {
		return list.get(position);
	}

	public void setList(List<ApplyCashBean> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.applycash_item_layout, parent, false);
			holder = new ViewHolder(this);
			holder.tradeTypeView = (TextView) convertView.findViewById(R.id.tradeType);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.createTime);
			holder.amountView = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(position, holder);
		return convertView;
	}

}
