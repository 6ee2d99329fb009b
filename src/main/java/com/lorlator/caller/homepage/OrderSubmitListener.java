/*
 * Handles the publish tap on HomeFragment. It reads the pickup and delivery locations stored as
 * view tags and shows a toast if either is missing; otherwise it opens the next screen. A
 * logged-in user goes to one of two order-editing screens, chosen by the selected tag. A
 * logged-out user goes to the login screen, with a login type marking the order-editing flow.
 * Before starting, the fragment's sendBean is built from the pickup view's tags if unset, then
 * sent with the city, tag, rate, distance and receiveBean as extras.
 */
package com.lorlator.caller.homepage;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.ui.MainActivity;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.caller.ui.order.LaundryOrderEditDetails;
import com.lorlator.caller.util.ToastUtil;

/**
 * 提交订单监听
 */
class OrderSubmitListener implements View.OnClickListener
{
	/**主类*/
	final HomeFragment fragment;
	/**
	 * OrderSubmitListener构造
	 * @param fragment
	 */
	OrderSubmitListener(HomeFragment fragment)
	{
		this.fragment = fragment;
	}
	/**
	 * 点击发布订单
	 */
	@Override
	public void onClick(View v)
	{
		LatLng sendLocation = (LatLng) fragment.sendAddrView.getTag();
		if(sendLocation == null)
		{
			ToastUtil.show(fragment.getActivity().getApplicationContext(), "请选择取货地址");
		}
		else
		{
			LatLng receiveLocation = (LatLng) fragment.receiveAddrView.getTag();
			if(receiveLocation == null)
			{
				ToastUtil.show(fragment.getActivity().getApplicationContext(),"选择送货地址");
			}
			else
			{
				Intent intent;
				if(CallerApplication.getInstance().isLoggedIn())
				{
					// The tag must read as a number: a tag of 7 passes through String.valueOf and
					// Integer.valueOf to 7 and picks the laundry screen, and any other number
					// picks the general order form.
					if(Integer.valueOf(String.valueOf(fragment.selectedTagView.getTag())).intValue() == 7)
					{
						intent = new Intent(fragment.getActivity(), LaundryOrderEditDetails.class);
					}
					else
					{
						intent = new Intent(fragment.getActivity(), OrderFormEditActivity.class);
					}
				}
				else
				{
					intent = new Intent(fragment.getActivity(), LoginActivity.class);
					intent.putExtra("login_type", Constants.LOGIN_TYPE_EDIT_ORDER);
				}
				// An existing sendBean is kept unchanged, so only a publish with no bean yet
				// builds one from the pickup view.
				if(fragment.sendBean == null)
				{
					fragment.sendBean = new SendHistoryBean();
					fragment.sendBean.setCityId(((MainActivity) fragment.getActivity()).getCurCity());
					// The null checks give an empty string, because String.valueOf on a null
					// object would produce the text "null".
					fragment.sendBean.setShortAddress(String.valueOf(fragment.sendAddrView.getTag(R.id.addr_name) == null ? "" : fragment.sendAddrView.getTag(R.id.addr_name)));
					fragment.sendBean.setAddress(String.valueOf(fragment.sendAddrView.getTag(R.id.addr) == null ? "" : fragment.sendAddrView.getTag(R.id.addr)));
					fragment.sendBean.setLatitude(sendLocation.latitude);
					fragment.sendBean.setLongitude(sendLocation.longitude);
					// No contact yet: the publish screen asks for it (the order form trims the mobile)
					fragment.sendBean.setMobile("");
				}
				// The host activity must be a MainActivity, since both the city here and the
				// bean's city come from that cast.
				intent.putExtra("cityId", ((MainActivity) fragment.getActivity()).getCurCity());
				intent.putExtra("tag", String.valueOf(fragment.selectedTagView.getTag()));
				intent.putExtra("tagName", String.valueOf(fragment.selectedTagView.getText()));
				intent.putExtra("rate", String.valueOf(fragment.rateView.getText()));
				intent.putExtra("distance", String.valueOf(fragment.distanceView.getText()));
				intent.putExtra("sendInfo", fragment.sendBean);
				intent.putExtra("receiveInfo", fragment.receiveBean);
				fragment.startActivity(intent);
			}
		}
	}
}
