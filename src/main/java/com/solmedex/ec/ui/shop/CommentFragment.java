/*
 * Shows a paged list of goods, 15 per page, loaded through BusinessGoodsQueryReq into
 * OrderQueryAdapter. Tapping a row opens GoodsListCommentActivity for that goods id with
 * "isshoper" set to true. The field index holds the next page to request. Resuming the fragment,
 * pulling down and the adapter's update callback all reset index to 1 and clear datas before
 * reloading. Pulling up only fetches the next page, and an empty page or an error moves index back
 * so the same page is requested again.
 */
package com.solmedex.ec.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderQueryAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.BusinessGoodsQueryReq;
import com.solmedex.ec.http.resp.goods.BusinessGoodsQueryResp;
import com.solmedex.ec.ui.goods.GoodsListCommentActivity;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.List;

public class CommentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mListView;
    private OrderQueryAdapter mAdapter;

    private View mMore;
    private TextView content;
    /**
     * Next page number to send. queryGoodsDatas advances it as soon as a request is built.
     */
    private int index = 1;
    /**
     * Accumulated rows across pages. It stays null until the first non-empty page arrives.
     */
    private List<BusinessGoodsQueryResp.GoodsInfoItem> datas;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected void findView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.couponlistview);
        mMore = view.findViewById(R.id.back_rl);
        content = (TextView) view.findViewById(R.id.tv_content);
        mAdapter = new OrderQueryAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one before the lookup, so row 1 maps to data item 0.
                BusinessGoodsQueryResp.GoodsInfoItem bean = mAdapter.getItem(position - 1);
                if (bean != null && bean.getGoodsId() != null) {
                    Intent it = new Intent(getmContext(), GoodsListCommentActivity.class);
                    it.putExtra("goodid", bean.getGoodsId().intValue());
                    it.putExtra("isshoper", true);
                    getmContext().startActivity(it);
                }
            }
        });
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

        // Lets the adapter ask for a full reload from page 1.
        mAdapter.setUpdateData(new OrderQueryAdapter.updateCurData() {

            @Override
            public void updataData() {
                index = 1;
                if (datas != null) {
                    datas.clear();
                }
                queryGoodsDatas();
            }
        });

    }

    @Override
    public void requestServer() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes. The empty requestServer and
        // loadData leave all loading to this call.
        updateList();
    }

    public void updateList() {
        index = 1;
        if (datas != null) {
            datas.clear();
        }
        queryGoodsDatas();
    }

    private void queryGoodsDatas() {
        BusinessGoodsQueryReq req = new BusinessGoodsQueryReq();
        // Sends the current page and then increments it. For example, the first load sends page 1
        // and leaves index at 2.
        req.setPage(index++);
        req.setRows(15);
        HttpUtil.postByUser(req, new HttpBaseCallback<BusinessGoodsQueryResp>() {
            @Override
            public void onSuccess(BusinessGoodsQueryResp resp) {
                if (HttpErrorUtil.processHttpError(getmContext(), resp)) {
                    if (resp.getData() != null && !resp.getData().isEmpty()) {
                        mMore.setVisibility(View.GONE);
                        // The result of TUtils.addData replaces datas and is handed to the
                        // adapter.
                        datas = TUtils.addData(datas, resp.getData());
                        mAdapter.setData(datas);
                    } else {
                        // Undoes the early increment because this page was empty. If index is then
                        // 1, page 1 itself was empty, so the empty message is shown and the
                        // adapter is cleared. Example: page 3 comes back empty, index goes from 4
                        // to 3, and the next pull-up asks for page 3 again.
                        index = index > 1 ? index - 1 : index;
                        if (index == 1) {
                            mMore.setVisibility(View.VISIBLE);
                            mMore.setFocusable(false);
                            content.setText("亲，您的商品还没有被评论哦...");
                            mAdapter.setData(null);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // Stops the pull-to-refresh indicator whether the request succeeded or failed.
                mListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable exception, boolean isOnCallback) {
                // Rolls back the page increment so a retry asks for the same page. The network
                // message appears only when nothing has been loaded yet.
                index = index > 1 ? index - 1 : index;
                super.onError(exception, isOnCallback);
                if (datas == null || datas.isEmpty()) {
                    mMore.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getmContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        index = 1;
        if (datas != null) {
            datas.clear();
        }
        queryGoodsDatas();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        queryGoodsDatas();
    }
}
