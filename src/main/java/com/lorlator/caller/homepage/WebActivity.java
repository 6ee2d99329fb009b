package com.lorlator.caller.homepage;
public class WebActivity extends com.lorlator.caller.base.CallerActivity {
    protected int getLayoutId() { return com.lorlator.caller.R.layout.title_bar; }
    protected void initViews() { }
}
