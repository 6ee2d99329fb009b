/*
 * Base for the order-list fragments. It inflates the shared list layout once and wires the list
 * with 5dp spacer header and footer rows and item click listeners. It also installs the subclass's
 * adapter from getAdapter and starts an automatic refresh. Subclasses handle refresh and load-more
 * by setting the page tag on the PullToRefreshLayout and calling getDatas with their order status.
 * getDatas sends a paged GET for 10 orders and hands successful results to onUpdate along with the
 * layout's current state. On an error code or a network failure it moves the page tag back by one,
 * and it ends whichever refresh or load-more is in progress.
 */
package com.lorlator.caller.orderform;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.base.CallerFragment;
import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.OrderListBaseBean;
import com.lorlator.caller.http.HttpRequestManager;
import com.lorlator.caller.request.RequestHeaders;
import com.lorlator.caller.utils.DensityUtils;
import com.lorlator.caller.widget.PullToRefreshLayout;
import com.loopj.android.http.FastJsonHttpResponceHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.Header;

public abstract class OrderFormBaseFragment extends CallerFragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * A single static date format shared by every subclass adapter for date-time text.
     */
    static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Cached across view recreations, so onCreateView hands back the same hierarchy, and the list
     * in it keeps its spacer rows.
     */
    private View frame;
    private PullToRefreshLayout mPullToRefreshLayout;
    protected ListView content;
    protected TextView nullView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(frame==null){
            frame  = inflater.inflate(R.layout.fragment_order_form_base,container,false);
        }
        return frame;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Lookups are repeated on every onViewCreated because the fields may be empty after the
        // fragment is recreated.
        mPullToRefreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_view);
        content = (ListView)view.findViewById(R.id.content);
        // The header is list position 0, which is why the subclasses' onItemClick ignores position
        // 0.
        TextView header = new TextView(getActivity().getApplicationContext());
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity().getApplication(),5)));
        // The header is added before setAdapter, since older ListView versions reject headers
        // added after the adapter is set. The cached frame keeps its spacers when the view is
        // created again, so each is added once.
        if (content.getHeaderViewsCount() == 0) {
            content.addHeaderView(header);
        }
        TextView footer = new TextView(getActivity().getApplicationContext());
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity().getApplication(),5)));
        if (content.getFooterViewsCount() == 0) {
            // Added as not selectable, so the bottom spacer takes no clicks.
            content.addFooterView(footer, null, false);
        }
        content.setOnItemClickListener(this);
        content.setOnItemLongClickListener(this);
        // Subclasses create and store their adapter inside getAdapter, so this call must come
        // before any refresh can reach onUpdate.
        content.setAdapter(getAdapter());
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.autoRefresh();
        // Looked up last; subclasses set its text after super.onViewCreated returns.
        nullView = (TextView)view.findViewById(R.id.null_show_msg);
    }

    /**
     * Lets other code trigger a refresh, but only once onViewCreated has set the layout; before
     * that, the call does nothing.
     */
    public void autoRefresh(){
        if(mPullToRefreshLayout!=null) {
            mPullToRefreshLayout.autoRefresh();
        }
    }
    protected abstract BaseAdapter getAdapter();
    protected abstract void onUpdate(int status,OrderListBaseBean bean);


    protected void getDatas(final PullToRefreshLayout mPullToRefreshLayout,int orderStatus) {
        // Without an attached activity, no request is sent.
        CallerActivity activity = (CallerActivity)getActivity();
        if(activity!=null){
            final HashMap<String, String> headers = RequestHeaders.getInstance(activity).buildHeaders();
            RequestParams params = new RequestParams();
            // The shown subclasses pass 1 and 3 here.
            params.put("q.orderStatus", orderStatus);
            // The page comes from the tag, so callers must set it before calling, as onRefresh and
            // onLoadMore do.
            params.put("page.cur", mPullToRefreshLayout.getTag(R.id.page));
            params.put("page.size", 10);
            HttpRequestManager.getInstance().httpGetRequest(getActivity(), headers, HttpRequestManager.RequestContentType.FORM,"https://caller.example/caller/book/order/myOrder", params,new FastJsonHttpResponceHandler<OrderListBaseBean>(OrderListBaseBean.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, OrderListBaseBean bean) {
                    // 0: finished successfully, 1: failed
                    int status = PullToRefreshLayout.SUCCEED;
                    // onUpdate gets the layout's state rather than the result status, and uses it
                    // to choose between replace and append.
                    if (Constants.SUCCEED_CODE == bean.getCode()) {
                        onUpdate(mPullToRefreshLayout.getState(),bean);
                    } else {
                        // The value 1 passed to the finish calls marks a failed load.
                        status = 1;
                        // This undoes the caller's page change. A load-more that moved to page 3
                        // goes back to 2, and a failed refresh leaves 0, which the next refresh
                        // resets to 1.
                        mPullToRefreshLayout.setTag(R.id.page, Integer.valueOf((Integer) mPullToRefreshLayout.getTag(R.id.page) - 1));
                        // Once the member has left the screen there is no activity to report to.
                        if (getActivity() != null) {
                            ((CallerActivity)getActivity()).handleBaseBean(bean);
                        }
                    }
                    // 2: refreshing, 4: loading more
                    if (mPullToRefreshLayout.getState() == PullToRefreshLayout.REFRESHING) {
                        // The finish call matches the layout's current state, so a refresh ends
                        // its header animation and a load-more ends its footer animation.
                        mPullToRefreshLayout.refreshFinish(status);
                    } else if (mPullToRefreshLayout.getState() == PullToRefreshLayout.LOADING) {
                        mPullToRefreshLayout.loadmoreFinish(status);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The super call runs the parent handler's own failure handling first.
                    super.onFailure(statusCode, headers, responseString, throwable);
                    // The same rollback as for an error code, so the next load-more retries the
                    // page that failed.
                    mPullToRefreshLayout.setTag(R.id.page, Integer.valueOf((Integer) mPullToRefreshLayout.getTag(R.id.page) - 1));
                    if (mPullToRefreshLayout.getState() == PullToRefreshLayout.REFRESHING) {
                        mPullToRefreshLayout.refreshFinish(1);
                    } else if (mPullToRefreshLayout.getState() == PullToRefreshLayout.LOADING) {
                        mPullToRefreshLayout.loadmoreFinish(1);
                    }
                }
            });
        }
    }
}
