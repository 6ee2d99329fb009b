package com.melrolin.bean;

/**
 * Paging state of a PageData. The app reads none of it.
 */
public class PageInfoBean {
}
