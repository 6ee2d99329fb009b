package com.lorlator.caller.homepage;

/**
 * The waiting screen's bottom panel, under the name WaitOrderRecActivity adds it by: the tip panel
 * WaitOrderRecTipFragment.
 */
public class WaitOrderRecBottomFragment extends WaitOrderRecTipFragment {
}
