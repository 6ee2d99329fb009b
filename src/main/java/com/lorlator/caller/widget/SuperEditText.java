/*
 * Compound input field: a FrameLayout that inflates super_edittext_layout and keeps references to
 * its caption, edit text, clear button and two divider views. It registers itself as the edit
 * text's TextWatcher, so every edit reaches afterTextChanged. That method forwards the text to the
 * OnContentChangedListener and toggles the clear button. Every constructor calls initViews, so the
 * child fields are set once construction finishes, and most public setters pass straight through
 * to the caption or edit text.
 */
package com.lorlator.caller.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.util.ByteLengthInputFilter;
import com.lorlator.caller.util.DensityUtil;

import java.util.Arrays;

public class SuperEditText extends FrameLayout implements TextWatcher{

	/**
	 * Optional; afterTextChanged skips the callback while this is null.
	 */
	private OnContentChangedListener contentChangedListener;
	EditText editText;
	private View clearButton;
	TextView caption;
	private View bottomSegmentation;
	private View topSegmentation;
	private boolean valid;

	public SuperEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SuperEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SuperEditText(Context context) {
		super(context);
		initViews();
	}
	
	@TargetApi(21)
	public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	private void initViews() {
		// With attachToRoot true, inflate returns this view itself, so the lookups below search
		// the inflated children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.super_edittext_layout, this, true);
		editText = (EditText) view.findViewById(R.id.edittext);
		caption = (TextView) view.findViewById(R.id.caption);
		caption.setEnabled(false);
		clearButton = view.findViewById(R.id.delete);
		// Stays hidden until afterTextChanged sees non-empty text.
		clearButton.setVisibility(View.GONE);
		editText.addTextChangedListener(this);
		topSegmentation = view.findViewById(R.id.top_segmentation);
		bottomSegmentation = view.findViewById(R.id.bottom_segmentation);
		editText.setOnFocusChangeListener(new EditTextFocusListener(this));
		// ClearTextClickListener reaches the package-private editText through this reference.
		clearButton.setOnClickListener(new ClearTextClickListener(this));
	}
	
	/**
	 * Marks the button with a non-null tag, which afterTextChanged checks before showing it. No
	 * code in this class clears the tag, so the suppression lasts for this view's lifetime.
	 */
	public void hideClearButton(){
		if(clearButton!=null){
			clearButton.setTag(0);
			clearButton.setVisibility(GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The listener receives the live Editable before the clear button's visibility is updated.
		if(contentChangedListener!=null){
			contentChangedListener.onContentChanged(s,SuperEditText.this);
		}
		// Empty text hides the button; non-empty text shows it unless hideClearButton suppressed it.
		if(s.length() > 0 ){
			if(clearButton.getTag()==null)clearButton.setVisibility(View.VISIBLE);
		}else{
			clearButton.setVisibility(View.GONE);
		}
	}
	
	public void hideTopSegmentation() {
		topSegmentation.setVisibility(GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}	
	
	/**
	 * Swaps between masked and plain password text; if the field uses any other transformation,
	 * including none, nothing changes.
	 */
	public void togglePasswordVisibility(){
		if(editText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else if(editText.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	public CharSequence getText() {
		return editText.getText();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	public void setCaptionGravity(int captionGravity) {
		caption.setGravity(captionGravity);
	}

	public void setCaptionIcon(Drawable drawable) {
		caption.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public void setCaptionMinWidth(int captionWidth) {
		// captionWidth is in dp and is converted to pixels with DensityUtil.dpToPx before use.
		caption.setMinWidth(DensityUtil.dpToPx(getContext(), captionWidth));
	}

	/**
	 * Takes a string resource id; the CharSequence overload sets literal text.
	 */
	public void setCaptionText(int captionText) {
		caption.setText(captionText);
	}

	public void setCaptionText(CharSequence captionText) {
		caption.setText(captionText);
	}
	
	public void setHint(int hint) {
		editText.setHint(hint);
	}

	public void setHint(CharSequence hint) {
		editText.setHint(hint);
	}

	public void setInputType(int inputType) {
		editText.setInputType(inputType);
	}

	/**
	 * Appends a ByteLengthInputFilter to the existing filters. Repeated calls add more filters
	 * instead of replacing one, so every limit set so far applies.
	 */
	public void setMaxByteLength(int maxByteLength) {
		InputFilter[] filters = editText.getFilters();
		filters = Arrays.copyOf(filters,filters.length+1);
		filters[filters.length-1] = new ByteLengthInputFilter(maxByteLength);
		editText.setFilters(filters);
	}
	
	/**
	 * Uses the same appending pattern with a character-count LengthFilter, which coexists with any
	 * byte-length limit already set.
	 */
	public void setMaxlength(int maxlength) {
		InputFilter[] filters = editText.getFilters();
		filters = Arrays.copyOf(filters,filters.length+1);
		filters[filters.length-1] = new InputFilter.LengthFilter(maxlength);
		editText.setFilters(filters);
	}

	
	public void setOnContentChanged(OnContentChangedListener contentChangedListener) {
		this.contentChangedListener = contentChangedListener;
	}

	public void setSelection(int selection) {
		editText.setSelection(selection);
	}

	/**
	 * Resource-id overload; afterwards the cursor moves to the end, for example to 5 for a
	 * five-character string.
	 */
	public void setText(int text) {
		editText.setText(text);
		editText.setSelection(editText.getText().length());
	}
	
	/**
	 * setText also runs afterTextChanged, so the listener and clear button update before the
	 * cursor moves to the end.
	 */
	public void setText(CharSequence text) {
		editText.setText(text);
		editText.setSelection(editText.getText().length());
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
