/*
 * Paged pull-to-refresh list screen: initViews makes the subclass adapter, binds the list with its
 * no-data, loading and failed views, and loads the first page. loadPage either parses local data
 * at once or sends a GET carrying page.size and page.cur to BaseListActivityResponseHandler.
 * onListLoaded and onListFailed take the outcome, end the pull animation and pick the list's pull
 * mode. page, pageSize and refreshing are shared by these steps, and refresh resets them before
 * loading again.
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

/**
 * 提供基本的listview，支持刷新和分页
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    protected PullToRefreshAdapterViewBase<ListView> listView;
    protected HolderAdapter<T> adapter;

    protected View emptyView;
    protected View loadingView;
    protected View failedView;
    /**
     * Every state view the layout holds, so showEmptyView can hide all of them before showing one.
     */
    protected ArrayList<View> emptyViews;
    protected ImageView emptyImage;
    protected TextView emptyText;
    private Button reloadButton;

    /**
     * With LOCAL no request is sent: parseList(null) supplies the rows.
     */
    protected LoadMode dataSource = LoadMode.NET;

    /**
     * The size this list asks for: refresh() asks for every row shown as one page, loading more
     * asks for 5 again. page counts pages of 5.
     */
    int pageSize = 5;
    /**
     * One-based number sent as page.cur.
     */
    private int page = 1;
    protected boolean loading = false;
    boolean refreshing = false;

    private RequestParams params = null;
    private String url;
    final String tag = getClass().getSimpleName();

    /**
     * A null view changes nothing; otherwise the list shows only the given view while it has no
     * rows.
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
     * A full page keeps loading more enabled. A short or empty page means the end was reached and
     * only pull-from-start stays allowed. An empty result with no rows shows the empty view. page
     * advances by the pages of 5 asked for after every result, empty ones included.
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

            // E.g. with pageSize 5, a page of 3 rows ends paging, while a page of 5 keeps
            // pull-from-end on.
            if (newItems.size() < pageSize) {
                listView.setMode(Mode.PULL_FROM_START);
                if (page != 1) {
                    toast("数据已全部加载");
                }
            } else {
                listView.setMode(Mode.BOTH);
            }
        } else {
            if (adapter.getCount() > 0) {
                listView.setMode(Mode.PULL_FROM_START);
                toast("数据已全部加载");
            } else {
                listView.setMode(Mode.PULL_FROM_START);
                adapter.setItems(null);
                showEmptyView(emptyView);
            }
        }
        // E.g. pageSize 5 adds 1; after refresh has set pageSize to 15, page goes from 1 to 4.
        page += pageSize / 5;
    }

    @Override
    public void initViews() {
        // The adapter exists before initListView hands it to the list.
        adapter = createAdapter();
        initListView();
        loadPage();
    }

    public abstract String getUrl();

    public abstract RequestParams createParams();

    public abstract HolderAdapter<T> createAdapter();

    public abstract List<T> parseList(JsonListBean<T> jsonlistBean);

    public abstract Type getResponseType();

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_layout;
    }

    public void initListView() {
        emptyView = findViewById(R.id.v_nodata);
        loadingView = findViewById(R.id.v_loading);
        failedView = findViewById(R.id.v_load_failed);
        emptyViews = new ArrayList<View>();
        if (emptyView != null) {
            emptyViews.add(emptyView);
            // These stay null when the layout has no v_nodata.
            emptyImage = (ImageView) findViewById(R.id.img_nodata);
            emptyText = (TextView) findViewById(R.id.txt_nodata);
        }
        if (loadingView != null) {
            emptyViews.add(loadingView);
        }
        if (failedView != null) {
            emptyViews.add(failedView);
            // A layout with v_load_failed must also hold btnReLoad.
            reloadButton = (Button) findViewById(R.id.btnReLoad);
            reloadButton.setOnClickListener(new BaseListActivityClickListener(this));
        }

        listView = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.list);
        listView.setMode(Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new BaseListActivityRefreshListener(this));
    }

    /**
     * E.g. with page 4 (three pages of 5 loaded), pageSize becomes 15 and page 1, so one request
     * asks for all 15 rows shown.
     */
    public void refresh() {
        if (page > 1) {
            pageSize = (page - 1) * 5;
        }
        page = 1;
        refreshing = true;
        // Rows are dropped before loading; while refreshing is true the result replaces the
        // adapter's items.
        adapter.setItems(null);
        loadPage();
    }

    protected void loadPage() {
        if (dataSource.equals(LoadMode.LOCAL)) {
            onListLoaded(parseList(null));
        } else {
            if (checkNetwork()) {
                url = getUrl();
                params = createParams();
                if (params == null) {
                    params = new RequestParams();
                }
                params.addQueryStringParameter("page.size", pageSize + "");
                params.addQueryStringParameter("page.cur", page + "");
                // The loading view shows only on an empty list, so rows stay on screen while more
                // load.
                if (adapter == null || adapter.getCount() == 0) {
                    showEmptyView(loadingView);
                }
                sendRequest();
            } else {
                // checkNetwork has already shown the offline toast.
                showEmptyView(failedView);
            }
        }
    }

    /**
     * Sends the url and params that loadPage last set, so it must follow that setup.
     */
    public void sendRequest() {
        HttpUtil httpUtil = new HttpUtil(context, params);
        httpUtil.get(url, new BaseListActivityResponseHandler(this, context, getResponseType(), false));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
