/*
 * Rewrites an amount EditText as the user types so it stays a decimal with at most two places and
 * no value above 5000. Each setText call here re-enters this watcher with the new text, so a
 * rewritten value passes through the same checks again.
 */
package com.lorlator.caller.homepage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DecimalTextWatcher implements TextWatcher{

    final EditText editText;

    DecimalTextWatcher(EditText editText){
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Keeps at most two decimals, no leading zero or dot, and caps the amount at 5000
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.toString().contains(".")){
            // Counts the characters after the dot. For "12.345" the length is 6 and the dot is at
            // index 2, so 6-1-2 = 3 > 2, and the text is cut to subSequence(0, 5) = "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // A lone "." becomes "1.", and the cursor goes after the dot at index 2.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "1" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // Any text starting with "0" is replaced by "1", with the cursor after it.
        if (s.toString().startsWith("0")) {
            editText.setText("1");
            editText.setSelection(1);
        }

        // This applies when a leading zero is followed by something other than a dot, for example
        // "05": only the first character is kept.
        if( s.toString().startsWith("0") &&
                s.toString().trim().length()>1 &&
                (!s.toString().substring(1,2).equals("."))
                ){
            editText.setText(s.subSequence(0,1));
            editText.setSelection(1);
        }else {
            if(s != null && s.toString().length()>0){
                // Any value above 5000, e.g. "5000.5" or "5001", becomes "5000.00", with the cursor
                // at the end of its 7 characters.
                if(Double.valueOf(s.toString())>5000||s.toString().equals("5001")){
                    editText.setText("5000.00");
                    editText.setSelection(7);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
