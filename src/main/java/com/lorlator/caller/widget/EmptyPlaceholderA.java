/*
 * Empty package-private class; it declares no fields, constructors or methods.
 */
package com.lorlator.caller.widget;

class EmptyPlaceholderA {

}
