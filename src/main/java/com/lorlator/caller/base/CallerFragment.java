package com.lorlator.caller.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 *
 */
public class CallerFragment extends Fragment {
}
