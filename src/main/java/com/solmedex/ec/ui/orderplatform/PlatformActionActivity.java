/*
 * Promotions list screen with a title bar (back, plus a menu drop-down) and a list that refreshes
 * on both pull-down and pull-up. The first load uses the cache-backed request in
 * LoadHttpCacheData; both pull gestures call LoadHttpData, which fetches the whole list again from
 * the network. Each response that passes HttpErrorUtil replaces the adapter's list, and tapping a
 * row with a non-empty URL opens it in WebHtmlActivity. The inner adapter inflates one of two row
 * layouts chosen by its type and sizes each image to the screen width at a 16:7 ratio.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.app.xutils.common.Callback;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.ActionQueryReq;
import com.solmedex.ec.http.resp.orderplatform.ActionQueryResp;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class PlatformActionActivity extends BaseActivity {

    /**
     * Set in findView; regListener uses this list, mAdapter and title, so they must exist before
     * listeners are registered.
     */
    private PullToRefreshListView mListView;
    private ActionListAdapter mAdapter;

    private TitleBarView title;

    @Override
    protected int loadLayout() {
        return R.layout.activity_hot_action;
    }

    @Override
    protected void findView() {

        title = (TitleBarView) $(R.id.title);
        title.setTitle("优惠");
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);

        mListView = (PullToRefreshListView) $(R.id.listview);
        // Type_LAYOUT_FLOW makes every row use the action_list_item layout.
        mAdapter = new ActionListAdapter(this, ActionListAdapter.Type_LAYOUT_FLOW);
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down and pull-up, and each of them is routed to LoadHttpData.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    protected void regListener() {

        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the menu drop-down anchored to the tapped right image.
                TitleBarPopWindows windows = new TitleBarPopWindows(getContext());
                windows.setPopupWidowDropDown(v);
            }
        });

        // Both gestures send the same ActionQueryReq with no page value, so a pull-up reloads the
        // whole list instead of appending to it.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LoadHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LoadHttpData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted by one before lookup, so position 1 reads item 0.
                // getItem returns null when no data has arrived or the index is past the end.
                ActionQueryResp.ActionInfo info = mAdapter.getItem(position - 1);
                // Only rows with a non-empty URL open a page; the name and image path are passed
                // along with it.
                if (info != null && info.getUrl() != null && !info.getUrl().isEmpty()) {
                    WebHtmlActivity.startActivity(getContext(), info.getUrl(), info.getName(), info.getImgpath(),false);
                }
            }
        });
    }

    /**
     * Loads through the cache helper. onCache fills the adapter from a stored response and returns
     * true only when that response passed the error check.
     */
    protected void LoadHttpCacheData() {
        HttpUtil.postByUserToCache(60, new ActionQueryReq(), new HttpCacheCallback<ActionQueryResp>() {
            @Override
            public void onSuccess(ActionQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    mAdapter.setData(result.getDataList());
                }
            }

            @Override
            public void onFinished() {
                mListView.onRefreshComplete();
            }

            @Override
            public boolean onCache(ActionQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    mAdapter.setData(result.getDataList());
                    return true;
                }

                return false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only connection failures show the network toast, matched by the prefix of the
                // exception's toString, e.g. "java.net.ConnectException: ..."; other errors go
                // only to super.onError.
                if (ex != null && ex.toString().startsWith("java.net.ConnectException")) {
                    ToastUtils.show(getContext(), "请检查网络！");
                }
            }
        });
    }

    /**
     * Network-only fetch with the same success, finish and error handling as the cached load.
     */
    protected void LoadHttpData() {

        HttpUtil.postByUser(new ActionQueryReq(), new HttpBaseCallback<ActionQueryResp>() {
            @Override
            public void onSuccess(ActionQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    mAdapter.setData(result.getDataList());
                }
            }

            @Override
            public void onFinished() {
                // Ends whichever pull gesture started the request.
                mListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (ex != null && ex.toString().startsWith("java.net.ConnectException")) {
                    ToastUtils.show(getContext(), "请检查网络！");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The first display goes through the cache so stored data can show before the network
        // answers.
        LoadHttpCacheData();

    }

    @Override
    public void requestServer() {


    }

    private class ActionListAdapter extends BaseAdapter {

        public static final int Type_LAYOUT_FLOW = 0;
        public static final int Type_LAYOUT_STACK = 1;

        private Context context;
        private List<ActionQueryResp.ActionInfo> datas;
        private int type;

        public ActionListAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        /**
         * Keeps the given list reference and redraws; a null list gives a count of zero.
         */
        public void setData(List<ActionQueryResp.ActionInfo> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public ActionQueryResp.ActionInfo getItem(int position) {
            // Returns null rather than throwing when there is no data or the position is at or
            // past the end.
            return (datas != null && datas.size() > position) ? datas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row from the layout chosen by type and looks up its views.
            ViewHolder viewholder = new ViewHolder();

            View view;
            if (type == Type_LAYOUT_FLOW) {
                view = LayoutInflater.from(context).inflate(R.layout.action_list_item, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.action_list_item_ex, parent, false);
            }

            viewholder.title = (TextView) view.findViewById(R.id.action_title);
            viewholder.image = (ImageView) view.findViewById(R.id.action_image);
            viewholder.time = (TextView) view.findViewById(R.id.tv_time);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int mScreenWidth = displayMetrics.widthPixels;
            // The image is full screen width with a height of 7/16 of that width; at 1080 px wide,
            // 1080/16 = 67.5, times 7 is 472.5, and the cast gives 472.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mScreenWidth,
                    (int) (7 * (mScreenWidth / (float) 16)));
            viewholder.image.setLayoutParams(layoutParams);

            viewholder.title.setText(datas.get(position).getName());
            viewholder.time.setVisibility(View.VISIBLE);
            // Shows the label followed by the start and end times joined by a dash.
            viewholder.time.setText("活动时间:" + datas.get(position).getStarttime() + " — " + datas.get(position).getEndtime());

            final ImageView imageView = viewholder.image;
            // The image loads asynchronously. Only a failure changes the view, swapping in
            // icon_default through the captured final imageView; the other callbacks do nothing.
            x.image().bind(viewholder.image, datas.get(position).getImgpath(), new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    imageView.setImageResource(R.drawable.icon_default);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
            return view;
        }

        /**
         * Only groups the views looked up within one getView call.
         */
        class ViewHolder {
            TextView title;
            TextView time;
            ImageView image;
        }
    }
}
