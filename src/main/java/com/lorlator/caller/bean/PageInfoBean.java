package com.lorlator.caller.bean;

import java.io.Serializable;

/**
 * Paging state of a PageData. The app reads none of it.
 */
public class PageInfoBean implements Serializable {
}
