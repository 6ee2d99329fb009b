/*
 * Paged pull-to-refresh list fragment: initViews makes the adapter and binds the list with its
 * no-data, loading and failed views, and loadData then asks for page 1. loadPage sends the next
 * page, loadFirstPage starts over with 5 rows from page 1, and reload asks for the current page
 * again; each GET's answer goes to a handler. A loading flag lets one request run at a time, and
 * onListLoaded and onListFailed clear it, end the pull animation and pick the pull mode.
 */
package com.lorlator.caller.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.adapter.HolderAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.http.RequestParams;
import com.melrolin.net.HttpUtil;
import com.melrolin.net.JsonListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {

    protected PullToRefreshAdapterViewBase<ListView> listView;
    protected HolderAdapter<T> adapter;
    protected View emptyView;
    protected View loadingView;
    protected View failedView;
    protected ArrayList<View> emptyViews;
    protected ImageView emptyImage;
    protected TextView emptyText;
    private Button reloadButton;

    /**
     * With LOCAL no request is sent and parseList(null) supplies the rows at once.
     */
    protected ListLoadMode dataSource = ListLoadMode.NET;

    /**
     * Static, so every instance of every subclass shares it; reload sets it back to 5, and
     * onListLoaded compares page lengths with it.
     */
    private static int pageSize = 5;
    /**
     * One-based page sent next; it moves up only in onListLoaded.
     */
    private int page = 1;
    protected boolean loading = false;
    /**
     * True after loadFirstPage, false after reload: decides whether a result replaces or extends
     * the rows.
     */
    private boolean refreshing = false;

    private RequestParams params = null;
    private String url;

    public abstract String getUrl();

    public abstract RequestParams createParams();

    public abstract HolderAdapter<T> createAdapter();

    public abstract List<T> parseList(JsonListBean<T> jsonlistBean);

    public abstract Type getResponseType();

    /**
     * A null view changes nothing; otherwise every state view is hidden and only the given one
     * shows while the list is empty.
     */
    protected void showEmptyView(View view) {
        if (view != null) {
            for (View v : emptyViews) {
                v.setVisibility(View.GONE);
            }
            listView.setEmptyView(null);
            listView.setEmptyView(view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_layout;
    }

    @Override
    protected void initViews(View rootView) {
        // The adapter is made before bindViews hands it to the list.
        adapter = createAdapter();
        bindViews(rootView);
    }

    @Override
    protected void loadData() {
        // At first page is 1 and refreshing false, so the first result is added to the empty
        // adapter.
        loadPage();
    }

    public void bindViews(View view) {
        // Without v_nodata emptyView is null and showEmptyView(emptyView) does nothing.
        emptyView = view.findViewById(R.id.v_nodata);
        loadingView = view.findViewById(R.id.v_loading);
        failedView = view.findViewById(R.id.v_load_failed);
        emptyViews = new ArrayList<View>();
        if (emptyView != null) {
            emptyViews.add(emptyView);
            emptyImage = (ImageView) view.findViewById(R.id.img_nodata);
            emptyText = (TextView) view.findViewById(R.id.txt_nodata);
        }
        if (loadingView != null) {
            emptyViews.add(loadingView);
        }
        if (failedView != null) {
            emptyViews.add(failedView);
            // A layout with v_load_failed must also hold btnReLoad.
            reloadButton = (Button) view.findViewById(R.id.btnReLoad);
            reloadButton.setOnClickListener(new BaseListFragmentClickListener(this));
        }

        listView = (PullToRefreshAdapterViewBase<ListView>) view.findViewById(R.id.list);

        listView.setMode(Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new BaseListFragmentRefreshListener(this));
    }

    protected void reload() {
        pageSize = 5;
        // page is left as is and moves on only after a result, so a failed page is asked for again
        // and its rows are added; e.g. after page 3 failed, reload asks for page.cur 3.
        refreshing = false;
        loadPage();
    }

    /**
     * While a load is already running nothing changes: listView.onRefreshComplete() is called, no
     * request is sent, and the running page lands as it would.
     */
    protected void loadFirstPage() {
        if (loading) {
            listView.onRefreshComplete();
            return;
        }
        page = 1;
        if (adapter != null) {
            adapter.setItems(null);
        }
        refreshing = true;
        // Set before the LOCAL branch too; onListLoaded then clears it within this call.
        loading = true;
        if (dataSource.equals(ListLoadMode.LOCAL)) {
            onListLoaded(parseList(null));
        } else {
            if (checkNetwork()) {
                url = getUrl();
                params = createParams();
                if (params == null) {
                    params = new RequestParams();
                }
                // The first page always asks for 5 rows from page 1, whatever pageSize holds.
                params.addQueryStringParameter("page.size", 5 + "");
                params.addQueryStringParameter("page.cur", 1 + "");
                if (adapter == null || adapter.getCount() == 0) {
                    showEmptyView(loadingView);
                }
                HttpUtil httpUtil = new HttpUtil(context, params);
                // The first page goes to BaseListFragmentFirstPageHandler; later pages go through
                // sendRequest with BaseListFragmentPageHandler.
                httpUtil.get(url, new BaseListFragmentFirstPageHandler(this, context, getResponseType(), false));
            } else {
                // No request is sent, so the reload button may start the next one.
                loading = false;
                showEmptyView(failedView);
            }
        }
    }

    protected void loadPage() {
        // Only one request runs at a time. loading is cleared in onListLoaded, by a failed answer, or
        // at once offline.
        if (loading) {
            listView.onRefreshComplete();
            return;
        }
        loading = true;
        if (dataSource.equals(ListLoadMode.LOCAL)) {
            onListLoaded(parseList(null));
        } else {
            if (checkNetwork()) {
                url = getUrl();
                params = createParams();
                if (params == null) {
                    params = new RequestParams();
                }
                params.addQueryStringParameter("page.size", pageSize + "");
                // A page of 0 goes out as 1.
                params.addQueryStringParameter("page.cur", (page == 0 ? 1 : page) + "");
                if (adapter == null || adapter.getCount() == 0) {
                    showEmptyView(loadingView);
                }
                sendRequest();
            } else {
                // No request is sent, so the reload button may start the next one.
                loading = false;
                showEmptyView(failedView);
            }
        }
    }

    /**
     * Resends the url and params that loadPage or loadFirstPage last set.
     */
    public void sendRequest() {
        HttpUtil httpUtil = new HttpUtil(context, params);
        httpUtil.get(url, new BaseListFragmentPageHandler(this, context, getResponseType(), false));
    }

    /**
     * A failed page is no page: the wait ends, the page stays, and an empty list shows the failed view,
     * whose button loads it again.
     */
    void onListFailed() {
        loading = false;
        listView.onRefreshComplete();
        if (adapter.getCount() == 0) {
            showEmptyView(failedView);
        }
    }

    /**
     * E.g. with pageSize 5, a page of 5 rows keeps pull-from-end on and a page of 3 turns it off.
     * An empty result leaves only pull-from-start and, with no rows at all, shows the empty view.
     */
    protected void onListLoaded(List<T> newItems) {
        loading = false;
        listView.onRefreshComplete();
        if (newItems != null && newItems.size() > 0) {
            if (refreshing) {
                adapter.setItems(newItems);
            } else {
                adapter.addItems(newItems);
            }

            if (newItems.size() < pageSize) {
                listView.setMode(Mode.PULL_FROM_START);
                if (page != 1) {
                }
            } else {
                listView.setMode(Mode.BOTH);
            }
        } else {
            if (adapter.getCount() > 0) {
                listView.setMode(Mode.PULL_FROM_START);
            } else {
                listView.setMode(Mode.PULL_FROM_START);
                adapter.setItems(null);
                showEmptyView(emptyView);
            }
        }
        // Every result moves page on, empty ones too; e.g. after page 1 loads, the next loadPage
        // asks for page.cur 2.
        page++;
    }

}
