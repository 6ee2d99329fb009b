/*
 * Activity that gives its CallerActivity base the activity_common_question layout and does no view
 * setup of its own.
 */
package com.lorlator.caller.register;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;

public class CommonQuestionActivity extends CallerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_question;
    }

    @Override
    protected void initViews() {
    }

}
