/*
 * Base for the app's fragments: onAttach keeps the host activity as context, onCreateView inflates
 * the subclass layout once and reuses it, and onViewCreated then calls initViews and loadData in
 * that order. Server results are shown as toasts, and a session-failure code sends the user to the
 * login screen once per fragment.
 */
package com.lorlator.caller.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.ui.login.LoginActivity;
import com.lorlator.caller.util.AppUtils;
import com.lorlator.caller.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.melrolin.bean.Bean;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {
	public Context context;
	/**
	 * Set after the first login redirect and never cleared here, so later session failures only
	 * show their toast.
	 */
	private boolean loginRedirected;

	private View rootView;

	public boolean checkNetwork() {
		if (AppUtils.isNetworkAvailable(context) == false) {
			toast("网络不给力");
			return false;
		} else {
			return true;
		}
	}

	public void toast(String msg) {
		if (TextUtils.isEmpty(msg) == false) {
			ToastUtil.show(context, msg);
		}
	}

	/**
	 * Needs an attached fragment, since getActivity() supplies the toast's context.
	 */
	public void handleResult(BaseBean result) {
		ToastUtil.show(getActivity().getApplicationContext(), result.getMsg());
		if (!loginRedirected && Constants.SESSION_FAILURE_CODE == result.getCode()) {
			redirectToLogin();
			loginRedirected = true;
		}
	}

	public void handleResult(Bean result) {
		ToastUtil.show(getActivity().getApplicationContext(), result.getMsg());
		// The code is a string, compared as text; a null or non-numeric code is no 401.
		if (!loginRedirected && "401".equals(result.getCode())) {
			redirectToLogin();
			loginRedirected = true;
		}
	}

	/**
	 * Hides the host screen's progress dialog, when the host has one.
	 */
	public void dismissProgress() {
		if (getActivity() instanceof CallerActivity) {
			((CallerActivity) getActivity()).dismissProgress();
		}
	}

	protected CallerApplication getApp() {
		return (CallerApplication) getActivity().getApplication();
	}

	protected void redirectToLogin() {
		// The login screen is started before logout, both through the host activity.
		startActivity(new Intent(getActivity(), LoginActivity.class));
		getApp().logout();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across onCreateView calls; a kept view still inside its former parent
		// is removed first, because Android lets a view have only one parent.
		if (null == rootView) {
			rootView = inflater.inflate(getLayoutId(), container, false); // 复用已创建的视图
		}
		ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeView(rootView);
		}
		ViewUtils.inject(this, rootView);

		return rootView;

	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private child manager field by reflection; if the
			// field is absent or cannot be set, detaching throws RuntimeException.
			Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			mChildFragmentManager.setAccessible(true);
			mChildFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews gets the kept root view, then loadData starts the first load.
		initViews(rootView);
		loadData();
	}

	protected abstract int getLayoutId();

	protected abstract void initViews(View rootView);

	protected abstract void loadData();
}
