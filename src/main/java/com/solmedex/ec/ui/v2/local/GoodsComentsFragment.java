/*
 * Shows paged comments for one goods item inside a pull-to-refresh scroll view, reading the goods
 * id and shop flag from the host activity's Intent. The field index is the next page to request:
 * getCommentData sends it, advances it, appends non-empty results, and moves it back one on an
 * empty or failed page so that page is requested again. Tapping a comment picture opens full-size
 * images in a pager dialog, and each comment's image list is cached by comment id after the first
 * fetch. Loading starts from loadData, which must run after findView because it attaches the
 * adapter to the list found there.
 */
package com.solmedex.ec.ui.v2.local;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.CommentListAdapter;
import com.solmedex.ec.adapter.v3.ImagePagerAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.v3.CItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsCommentQueryReq;
import com.solmedex.ec.http.req.goods.v3.GoodsQureyCommentImgReq;
import com.solmedex.ec.http.resp.goods.GoodsCommentQueryResp;
import com.solmedex.ec.http.resp.goods.v3.GoodsQueryCommentImgResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.dialog.DialogImagePager;

import java.util.ArrayList;
import java.util.List;

public class GoodsComentsFragment extends BaseFragment {
    private CommonListView mGoodsCommentList;
    private int mGoodsId;
    /**
     * Accumulates comments across pages and is cleared whenever loading restarts from page 1.
     */
    private List<GoodsCommentQueryResp.CommentData> datas = new ArrayList<>();
    private boolean isShoper;
    private CommentListAdapter mAdapter;
    private int index = 1;
    private PullToRefreshScrollView mScrollview;
    private FrameLayout fl_vg;
    private DialogImagePager picDialog;
    private ImagePagerAdapter imgAdapter;
    /**
     * Keyed by comment id; a missing key means the images were never fetched, while an empty list
     * means they were fetched and none had a URL.
     */
    private SparseArray<List<CItem>> originImgsMap = new SparseArray<>();
    /**
     * Pull-down restarts from page 1 with an empty list, while pull-up asks for whatever page
     * index currently points to.
     */
    private PullToRefreshBase.OnRefreshListener2 listener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            index = 1;
            if (datas != null) {
                datas.clear();
            }
            getCommentData(mGoodsId);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            getCommentData(mGoodsId);
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.fragment_goods_detail_comments;
    }

    @Override
    protected void findView(View v) {
        mGoodsCommentList = (CommonListView) $(R.id.bill_list);
        mScrollview = (PullToRefreshScrollView) $(R.id.bill_scrollView);
        mScrollview.setMode(PullToRefreshBase.Mode.BOTH);
        fl_vg = (FrameLayout) $(R.id.fl_vg);
    }

    private void showPic(int startPos) {
        // The dialog is built once around the shared imgAdapter, so later taps just swap the
        // adapter's data before showing it again.
        if (picDialog == null) {
            picDialog = DialogImagePager.newInstance((ViewGroup) getActivity().findViewById(android.R.id.content), imgAdapter);
        }
        // startPos is the tapped picture's position, used as the first page shown.
        picDialog.show(getActivity().getFragmentManager(), startPos);
    }

    @Override
    protected void regListener() {
        mScrollview.setOnRefreshListener(listener2);
    }

    @Override
    protected void loadData() {
        imgAdapter = new ImagePagerAdapter(getActivity());
        mAdapter = new CommentListAdapter(getContext(), null);
        mAdapter.setClickPicCallBack(new CommentListAdapter.ClickPicCallBack() {
            @Override
            public void onPicClick(int commentId, int pos) {

                List<CItem> temp = originImgsMap.get(commentId);
                // A cached empty list shows nothing and does not refetch.
                if (temp != null) {
                    if (temp.size() > 0) {
                        imgAdapter.setDatas(temp);
                        showPic(pos);
                    }

                } else {
                    getOriginCommentImgs(commentId, pos);
                }
            }
        });
        mGoodsCommentList.setAdapter(mAdapter);
        Intent intent = getActivity().getIntent();
        if (null == intent)
            return;
        // A missing goods id yields -1, which closes the host activity instead of loading.
        mGoodsId = intent.getIntExtra("goodid", -1);
        isShoper = intent.getBooleanExtra("isshoper", false);
        LogUtils.I("EC", "mGoodsId = " + mGoodsId);
        if (mGoodsId != -1) {
            index = 1;
            if (datas != null) {
                datas.clear();
            }
            getCommentData(mGoodsId);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Skips empty URLs but keeps each URL's original position as its id, so ["a", "", "c"] gives
     * two items with ids "0" and "2".
     */
    private List<CItem> convertCommon(List<String> urls) {
        List<CItem> results = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            if (!StringUtils.isEmpty(urls.get(i))) {
                CItem item = new CItem("" + i, urls.get(i), "" + i);
                results.add(item);
            }
        }
        return results;
    }

    private void getOriginCommentImgs(final int commentId, final int pos) {
        GoodsQureyCommentImgReq req = new GoodsQureyCommentImgReq();
        req.setCommentId(commentId);
        HttpUtil.post(req, new HttpBaseCallback<GoodsQueryCommentImgResp>() {
            @Override
            public void onSuccess(GoodsQueryCommentImgResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    List<CItem> result = convertCommon(resp.getImgList());
                    // The converted list is cached even when empty, so later taps on this comment
                    // do not fetch again.
                    originImgsMap.put(commentId, result);
                    imgAdapter.setDatas(result);
                    showPic(pos);
                }
            }

            @Override
            public void onFinished() {
                // This also stops the scroll view's refresh indicator even though fetching images
                // does not start a refresh.
                mScrollview.onRefreshComplete();
            }
        });
    }

    /**
     * Public entry point that reloads comments from page 1, the same as a pull-down.
     */
    public void updatedata() {
        index = 1;
        if (datas != null) {
            datas.clear();
        }
        getCommentData(mGoodsId);
    }

    private void getCommentData(final int goodsid) {
        GoodsCommentQueryReq req = new GoodsCommentQueryReq();
        req.setGoodsid(goodsid);
        // Post-increment sends the current page and advances it; with index at 1, page 1 is
        // requested and index becomes 2.
        req.setPage(index++);
        // Fifteen comments per page.
        req.setRows(15);
        HttpUtil.post(req, new HttpBaseCallback<GoodsCommentQueryResp>() {
            @Override
            public void onSuccess(GoodsCommentQueryResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    if (resp.getData() != null && !resp.getData().isEmpty()) {
                        // The merged list returned by TUtils.addData replaces datas, and the
                        // adapter receives it together with the shop flag.
                        datas = TUtils.addData(datas, resp.getData());
                        mAdapter.setData(datas, isShoper);
                    } else {
                        // After requesting page 3, index is 4; an empty reply moves it back to 3.
                        // The toast appears only when the empty page was beyond the first: an
                        // empty page 1 leaves index at 1 and shows nothing.
                        index = index > 1 ? (index -= 1) : index; //下次加载时再次请求当前页
                        if (index > 1) {
                            ToastUtils.show(getContext(), "没有更多了哦！");
                        }
                    }
                } else {
                    // An error reply reported by processHttpError gives its page back the same way
                    // an empty page does.
                    index = index > 1 ? index - 1 : index;
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh animation after each comment request.
                mScrollview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request also gives back its page number, as an empty page does.
                index = index > 1 ? index - 1 : index;
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Loading is driven by loadData and the refresh listener, so this hook does nothing.
     */
    @Override
    public void requestServer() {

    }
}
