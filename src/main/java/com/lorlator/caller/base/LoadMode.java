/*
 * Two load modes, NET and LOCAL; the trailing comma adds no constant.
 */
package com.lorlator.caller.base;

public enum LoadMode {
    NET, LOCAL,
}
