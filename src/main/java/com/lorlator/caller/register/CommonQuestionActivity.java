package com.lorlator.caller.register;

import com.lorlator.caller.base.CallerActivity;

/**
 * Screen with no behaviour of its own beyond what CallerActivity supplies.
 */
public class CommonQuestionActivity extends CallerActivity {

}
