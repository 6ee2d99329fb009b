package com.lorlator.caller.homepage;

/**
 * The waiting screen's bottom panel, under the name WaitOrderRecActivity adds it by: the tip panel
 * WaitOrderRecBottomFragment2.
 */
public class WaitOrderRecBottomFragment extends WaitOrderRecBottomFragment2 {
}
