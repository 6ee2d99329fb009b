/*
 * Handles the tag-list reply. On code 200 with data, the whole bean is stored as JSON under the
 * key "tag" in shared preferences. Only a callback built with an empty tag also renders the bean,
 * and any other code goes to handleResult.
 */
package com.lorlator.caller.homepage;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.lorlator.caller.bean.TagListBean;
import com.melrolin.manager.SharePreferenceManager;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

// Caches the loaded tags and renders them when no tag was given
class HomeFragmentTagCallback extends FastJsonHttpResponceHandler<TagListBean> {

    final HomeFragment fragment;

    final String tag;

    HomeFragmentTagCallback(HomeFragment fragment, Class clazz, String tag) {
        super(clazz);
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int status, Header[] headers, TagListBean bean) {
        if (HttpStatus.SC_OK == bean.getCode()) {
            if (bean != null && bean.getData() != null) {
                SharePreferenceManager.getInstance(fragment.context).setString("tag",
                        JSON.toJSONString(bean));
                // A null tag counts as not empty here, so the list is cached but not rendered.
                if ("".equals(tag)) {
                    fragment.renderTags(bean);
                }
            }
        } else {
            fragment.handleResult(bean);
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
        // Failures only go to the base handler; nothing on the fragment changes.
        super.onFailure(status, headers, body, throwable);
    }
}
