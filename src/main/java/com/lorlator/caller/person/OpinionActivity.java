/*
 * Collects free-text feedback. The activity watches its edit field, enables the commit button only
 * while text is present, and shows how many of 140 characters remain through a formatted string
 * resource. Commit shows progress and posts the trimmed text as one form field, with an
 * OpinionCallback bound to this activity. onCreate calls initView, which sets the title, seeds the
 * counter and attaches the watcher.
 */
package com.lorlator.caller.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.BaseBean;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.request.RequestManager;
import com.lorlator.caller.request.RequestType;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OpinionActivity extends CallerActivity implements TextWatcher, View.OnClickListener {

	@ViewInject(R.id.opinion_edittext)
	private EditText opinionEdit;
	@ViewInject(R.id.commit)
	private View commitButton;
	@ViewInject(R.id.opinion_text_number)
	private TextView numberText;

	private void initView() {
		setTitleBar(getString(R.string.feedback));
		// The counter starts at the full 140 before anything is typed.
		numberText.setText(getString(R.string.opinion_number_statistics, 140));
		// Registers this activity as the watcher; only afterTextChanged does any work.
		opinionEdit.addTextChangedListener(this);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_opinion;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shows how many of the 140 characters are left
		commitButton.setEnabled(s.length() > 0);
		// For example, 25 typed characters show 115 remaining.
		numberText.setText(getString(R.string.opinion_number_statistics, 140 - s.length()));
	}

	void submitOpinion(CharSequence content) {
		RequestParams params = new RequestParams();
		// Trimmed before sending, so leading and trailing whitespace is dropped from the reply
		// content.
		params.put("replyContent", content.toString().trim());
		showProgress();
		RequestManager.getInstance().post(this, RequestHeaders.getInstance(this).buildHeaders(), RequestType.FORM, "https://member.app.example/feedback/reply", params, new OpinionCallback(this, BaseBean.class));
	}

	@Override
	@OnClick({R.id.commit, R.id.title_bar_left_layout})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commit:
				submitOpinion(opinionEdit.getText());
				break;
			case R.id.title_bar_left_layout:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
}
