/*
 * Lets the user drill down through goods categories one level at a time and returns the chosen
 * leaf category to the caller. classCode holds the code of the level on screen (null at the
 * start), and classPathName holds the names walked so far joined by ">". Both change only inside
 * successful response callbacks. Tapping a row fetches that category's children: a non-empty
 * result shows the next level, and an empty one ends the activity with the code and path as its
 * result. The back button climbs one level by cutting three characters off classCode, and both
 * pull directions and every onResume reload the current level.
 */
package com.solmedex.ec.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshBase.Mode;
import com.app.pullfresh.library.PullToRefreshBase.OnRefreshListener2;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsClassQueryReq;
import com.solmedex.ec.http.resp.goods.GoodsClassQueryResp;
import com.solmedex.ec.http.resp.goods.GoodsClassQueryResp.ClassItem;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class GoodsClassSelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView listview;
    private TitleBarView title;

    private GoodsClassAdapter adapter;
    /**
     * Code of the category level currently listed. Null or empty means the top level, and the back
     * button treats its last three characters as the last step down.
     */
    private String classCode = null;
    /**
     * Display path of the levels entered, such as "A>B". It is used as the title and returned as
     * the result name.
     */
    private String classPathName = "";

    /**
     * Pull-down and pull-up do the same thing here because the category list is not paged: both
     * reload the current level.
     */
    private OnRefreshListener2<ListView> downListener = new OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            downRefresh2Data();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            downRefresh2Data();
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.activity_select_logistics;
    }

    @Override
    protected void findView() {

        listview = $(R.id.fare_manager_listview);
        title = $(R.id.fare_manager_title);
        title.setTitle("选择商品分类");
        title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);
        adapter = new GoodsClassAdapter(this);
        listview.setAdapter(adapter);
        listview.setMode(Mode.BOTH);
    }

    @Override
    protected void loadData() {
        downRefresh2Data();
    }

    @Override
    protected void regListener() {
        listview.setOnItemClickListener(this);
        //下拉刷新
        listview.setOnRefreshListener(downListener);
        /**返回按钮**/
        title.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //当前位于二级分类
                if (classCode != null && !classCode.isEmpty()) {
                    // Dropping the last three characters gives the parent code, so "001002"
                    // becomes "001". A three-character code yields an empty string, which
                    // backToLastClass leaves off the request.
                    String parentCode = classCode.substring(0, classCode.length() - 3);
                    LogUtils.I("EC", "classCode = " + parentCode);
                    // classCode is shortened only once the request succeeds.
                    backToLastClass(parentCode);

                } else {
                    // At the top level the back button closes the screen without setting a result.
                    finish();
                }

            }
        });

        /**点击下拉选择**/
        title.setRightClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new TitleBarPopWindows(GoodsClassSelActivity.this.getContext()).setPopupWidowDropDown(v);
            }
        });
    }

    /**
     * 选择上一组
     */
    protected void backToLastClass(final String code) {
        GoodsClassQueryReq req = new GoodsClassQueryReq();
        // An empty code is left off the request when going back to the top. classCode then becomes
        // that empty string, which the back button treats as the top level.
        if (code != null && !code.isEmpty()) {
            req.setCode(code);
        }
        HttpUtil.postByUser(req, new HttpBaseCallback<GoodsClassQueryResp>() {

            @Override
            public void onSuccess(GoodsClassQueryResp resp) {
                if (HttpErrorUtil.processHttpError(GoodsClassSelActivity.this.getContext(), resp)) {
                    classCode = code;

                    // Cuts the last ">" segment to match the level being left, so "A>B" becomes
                    // "A", and a path without ">" becomes empty.
                    if (classPathName != null && !classPathName.equals("") && classPathName.contains(">")) {
                        classPathName = classPathName.substring(0, classPathName.lastIndexOf(">"));

                    } else {
                        classPathName = "";
                    }

                    // If the parent level comes back empty, the list and title keep their current
                    // contents even though classCode and the path have already moved up.
                    if (resp.getData() != null && resp.getData().getCategoryList() != null
                            && !resp.getData().getCategoryList().isEmpty()) {
                        adapter.setDatas(resp.getData().getCategoryList());
                        if (classPathName.equals("")) {
                            title.setTitle("选择商品分类");
                        } else {
                            title.setTitle(classPathName);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current level each time the screen returns to the foreground, using whatever
        // classCode is set.
        loadData();
    }

    @Override
    public void requestServer() {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {

        // List positions run one ahead of adapter indices, so position 1 maps to item 0. getItem
        // returns null for an out-of-range index, and that ends the click.
        final ClassItem data = (ClassItem)adapter.getItem(index - 1);
        if (data == null) return;
        // classCode is set only once the request succeeds.
        GoodsClassQueryReq req = new GoodsClassQueryReq();
        req.setCode(data.getCode());
        HttpUtil.postByUser(req, new HttpBaseCallback<GoodsClassQueryResp>() {

            @Override
            public void onSuccess(GoodsClassQueryResp resp) {
                if (HttpErrorUtil.processHttpError(GoodsClassSelActivity.this.getContext(), resp)) {
                    classCode = data.getCode();

                    // Extends the path with the tapped name, so "A" plus "B" gives "A>B".
                    if (classPathName.equals("")) {
                        classPathName = data.getName();
                    } else {
                        classPathName = classPathName + ">" + data.getName();
                    }

                    if (resp.getData() != null && resp.getData().getCategoryList() != null
                            && !resp.getData().getCategoryList().isEmpty()) {
                        adapter.setDatas(resp.getData().getCategoryList());
                        title.setTitle(classPathName);
                    } else {
                        //当前列表为空则表示当前列表为第二级分类
                        Intent intent = new Intent();
                        // A category with no children is the final choice: its code and the full
                        // path go back to the caller with RESULT_OK.
                        intent.putExtra("code", data.getCode());
                        intent.putExtra("name", classPathName);
                        setResult(Activity.RESULT_OK, intent);
                        LogUtils.I("EC", "data name = " + data.getName());
                        finish();
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Adapter over the current level's ClassItem rows. setDatas replaces the whole list, and a
     * null list shows zero rows.
     */
    class GoodsClassAdapter extends BaseAdapter {

        private List<ClassItem> mClassList;
        private Context context;

        public GoodsClassAdapter(Context context) {
            this.context = context;
        }

        public void setDatas(List<ClassItem> mClassList) {
            this.mClassList = mClassList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mClassList != null) {
                return mClassList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int index) {
            if (mClassList != null && mClassList.size() > index) {
                return mClassList.get(index);
            }
            return null;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View view, ViewGroup arg2) {
            // Recycled row views keep their TextView in a ViewHolder tag, so findViewById runs
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_goods_class, null);
                holder.tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            if (mClassList != null && mClassList.size() > index) {
                holder.tvClassName.setText(mClassList.get(index).getName());
            }
            return view;
        }

        class ViewHolder {
            TextView tvClassName;
        }
    }


    /**
     * 下拉刷新商品分类
     */
    private void downRefresh2Data() {
        GoodsClassQueryReq req = new GoodsClassQueryReq();
        // Sends the current classCode as it stands, which is null before any level has been
        // entered.
        req.setCode(classCode);
        HttpUtil.postByUser(req, new HttpBaseCallback<GoodsClassQueryResp>() {

            @Override
            public void onSuccess(GoodsClassQueryResp resp) {
                if (HttpErrorUtil.processHttpError(GoodsClassSelActivity.this.getContext(), resp)) {
                    if (resp.getData() != null) {
                        // A response whose category list is null leaves the adapter with zero rows
                        // rather than the old ones.
                        adapter.setDatas(resp.getData().getCategoryList());
                    }
                }
            }

            @Override
            public void onFinished() {
                listview.onRefreshComplete();
            }
        });
    }
}
