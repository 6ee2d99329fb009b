/*
 * Set of push tags that starts out holding the single tag "caller".
 */
package com.lorlator.caller.ui;

import java.util.HashSet;

final class CallerTagSet extends HashSet<String> {
    CallerTagSet() {
        add("caller");
    }
}
