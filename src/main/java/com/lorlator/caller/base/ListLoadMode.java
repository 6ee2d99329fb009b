/*
 * Two list load modes, NET and LOCAL, with ordinals 0 and 1.
 */
package com.lorlator.caller.base;

public enum ListLoadMode {
    NET, LOCAL;
}
