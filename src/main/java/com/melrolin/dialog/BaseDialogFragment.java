/*
 * Base for dialog fragments whose subclasses supply a layout id and bind the inflated view, from
 * which onCreateDialog builds the Dialog. show registers the fragment with DialogManager, and
 * dismiss or dismissAllowingStateLoss unregisters it, so the manager's stack follows which of
 * these dialogs are open.
 */
package com.melrolin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlator.caller.R;
import com.lorlator.caller.util.Logger;
import com.melrolin.manager.DialogManager;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {

	private Dialog dialog;
	protected Context mContext;

	public abstract void initDailogView(View view);

	public abstract int getDailogLayout();

	@Override
	public void dismiss() {
		super.dismiss();
		// Keeps DialogManager's stack in step with the screen.
		DialogManager.newInstance().removeDialog(this);
	}

	@Override
	public void dismissAllowingStateLoss() {
		super.dismissAllowingStateLoss();
		DialogManager.newInstance().removeDialog(this);
	}

	@Override
	public Dialog getDialog() {
		// Returns the Dialog built in onCreateDialog, which stays null until that has run.
		return dialog;
	}

	/**
	 * 若要修改样式,需要重写
	 */
	protected int getStyle() {
		return R.style.BaseDialog;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(R.style.BaseDialog, 0);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for subclasses, and null until the fragment is attached.
		mContext = activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The theme comes from getStyle(), so subclasses override that to change the look.
		dialog = new Dialog(getActivity(), getStyle());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(getDailogLayout(), null, false);
		initDailogView(view);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			// Sets DialogFragment's private flags as its own show() would, because this method
			// adds the fragment itself instead of calling super.show(). If the fields cannot be
			// reached, the error is only logged and showing goes on.
			Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
			dismissed.setAccessible(true);
			dismissed.setBoolean(this, false);
			Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
			shown.setAccessible(true);
			shown.setBoolean(this, true);
		} catch (Exception e) {
			Logger.debug("dialog fragment : " + e.getMessage());
		}
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		// Allowing state loss means that showing after the activity has saved its state does not
		// throw.
		ft.commitAllowingStateLoss();
		DialogManager.newInstance().addDialog(this);
	}

}
