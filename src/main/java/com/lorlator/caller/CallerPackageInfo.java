/*
 * Declares an empty, final, member-less class in the root caller package.
 */
package com.lorlator.caller;

public final class CallerPackageInfo {
}
