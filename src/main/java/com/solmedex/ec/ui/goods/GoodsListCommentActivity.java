/*
 * Lists the comments of one goods item in pages of 15, with pull-down to reload from page one and
 * pull-up to fetch the next page. loadData reads the goods id from the intent, installs a comment
 * adapter with a picture callback and starts at page 1; it finishes the screen when no id was
 * passed. index holds the next page to request and is advanced before the response arrives, so an
 * empty page steps it back. Tapping a comment picture shows that comment's full images in a pager
 * dialog. The images are fetched once and cached per comment id in originImgsMap.
 */
package com.solmedex.ec.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.CommentListAdapter;
import com.solmedex.ec.adapter.v3.ImagePagerAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v3.CItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsCommentQueryReq;
import com.solmedex.ec.http.req.goods.v3.GoodsQureyCommentImgReq;
import com.solmedex.ec.http.resp.goods.GoodsCommentQueryResp;
import com.solmedex.ec.http.resp.goods.v3.GoodsQueryCommentImgResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialog.DialogImagePager;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据商品id查询该商品的评论
 */
public class GoodsListCommentActivity extends BaseActivity {

    private CommonListView mGoodsCommentList;
    private int mGoodsId;
    private CommentListAdapter mAdapter;
    private List<GoodsCommentQueryResp.CommentData> datas = new ArrayList<>();
    /**
     * Next page to request. getCommentData sends it and increments it in one step.
     */
    private int index = 1;
    private boolean isShoper;
    /**
     * Full images already fetched, keyed by comment id. An empty list is cached too, so a comment
     * with no images is not fetched again.
     */
    private SparseArray<List<CItem>> originImgsMap = new SparseArray<>();
    private ImagePagerAdapter imgAdapter;
    private DialogImagePager picDialog;
    private PullToRefreshScrollView mScrollview;

    /**
     * isShoper decides the NEW_TASK flag and is also put in the intent as "isshoper", which
     * findView reads.
     */
    public static void startActivity(Context context, int id,int commentCount, boolean isShoper) {
        Intent i = new Intent(context, GoodsListCommentActivity.class);
        LogUtils.D("EC", "Goods Detail id :" + id);
        if (isShoper) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("goodid", id);
        i.putExtra("commentCount",commentCount);
        i.putExtra("isshoper", isShoper);
        context.startActivity(i);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_goods_comment;
    }

    private TitleBarView mTitleView;

    @Override
    protected void findView() {
        mTitleView = $(R.id.titlebar);
        isShoper = getIntent().getBooleanExtra("isshoper", false);
        int commentCount = getIntent().getIntExtra("commentCount",0);
        // Shop owners see a fixed list title, and other users see a title with the comment count;
        // for example, a count of 12 gives "评价(12)".
        String title = isShoper ? "评论列表" : "评价"+"("+commentCount+")";
        mTitleView.setBaseType(this, title);
        mGoodsCommentList = $(R.id.bill_list);

        mAdapter = new CommentListAdapter(this, null);
        mGoodsCommentList.setAdapter(mAdapter);
        mScrollview = $(R.id.bill_scrollView);
        mScrollview.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    protected void regListener() {

        mTitleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
            }
        });
        mScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                index = 1;
                if (datas != null) datas.clear();
                getCommentData(mGoodsId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getCommentData(mGoodsId);
            }
        });
    }

    private void showPic(int position) {
        if (picDialog == null) {
            // The dialog is created once on the activity's content view and reused. Later calls
            // only change the starting page.
            picDialog = DialogImagePager.newInstance((ViewGroup) findViewById(android.R.id.content), imgAdapter);
        }
        picDialog.show(getFragmentManager(), position);
    }

    @Override
    protected void loadData() {
        imgAdapter = new ImagePagerAdapter(this);
        // Replaces the adapter set in findView with one that carries the picture callback, so this
        // adapter receives the comment data.
        mAdapter = new CommentListAdapter(getContext(), null);
        mAdapter.setClickPicCallBack(new CommentListAdapter.ClickPicCallBack() {
            @Override
            public void onPicClick(int commentId, int index) {
                // Here index is the tapped picture's position, not the page counter field.
                List<CItem> list = originImgsMap.get(commentId);
                // whether has cache
                if (list != null) {
                    if (list.size() > 0) {
                        imgAdapter.setDatas(list);
                        showPic(index);
                    }
                }else {
                    getOriginCommentImgs(commentId,index);
                }
            }
        });
        mGoodsCommentList.setAdapter(mAdapter);
        Intent intent = getIntent();
        if (intent == null) return;
        // -1 marks a missing goods id, and in that case the screen closes instead of loading.
        mGoodsId = intent.getIntExtra("goodid", -1);
        LogUtils.I("EC", "mGoodsId = " + mGoodsId);
        if (mGoodsId != -1) {
            index = 1;
            if (datas != null) datas.clear();
            getCommentData(mGoodsId);
        } else {
            finish();
        }
    }

    @Override
    public void requestServer() {

    }

    /**
     * Public entry point that reloads the comments from page 1, discarding the rows held so far.
     */
    public void updatedata() {
        index = 1;
        if (datas != null) datas.clear();
        getCommentData(mGoodsId);
    }

    /**
     * Turns image strings into CItem entries, skipping empty strings but keeping each entry's
     * original position as its id. For example, ["a", "", "c"] yields ids 0 and 2.
     */
    private List<CItem> convertCommon(List<String> list) {
        List<CItem> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtils.isEmpty(list.get(i))) {
                arrayList.add(new CItem("" + i, list.get(i), "" + i));
            }
        }
        return arrayList;
    }

    private void getOriginCommentImgs(final int commentId, final int position) {
        GoodsQureyCommentImgReq req = new GoodsQureyCommentImgReq();
        req.setCommentId(commentId);
        HttpUtil.post(req, new HttpBaseCallback<GoodsQueryCommentImgResp>() {
            @Override
            public void onSuccess(GoodsQueryCommentImgResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    List<CItem> list = convertCommon(resp.getImgList());
                    originImgsMap.put(commentId, list);
                    imgAdapter.setDatas(list);
                    showPic(position);
                }
            }

            @Override
            public void onFinished() {
                // Uses the same refresh indicator as the comment list, so a picture fetch also
                // ends any pull in progress.
                mScrollview.onRefreshComplete();
            }
        });
    }

    private void getCommentData(int id) {
        final GoodsCommentQueryReq req = new GoodsCommentQueryReq();
        req.setGoodsid(id);
        // Sends the current page and advances index at once. For example, index 1 requests page 1
        // and leaves 2 for the next pull-up.
        req.setPage(index++);
        req.setRows(15);
        HttpUtil.post(req, new HttpBaseCallback<GoodsCommentQueryResp>() {
            @Override
            public void onSuccess(GoodsCommentQueryResp resp) {
                if (HttpErrorUtil.processHttpError(GoodsListCommentActivity.this.getContext(), resp)) {
                    if (resp.getData() != null && !resp.getData().isEmpty()) {
                        // The new page is merged into the rows already held through TUtils.addData
                        // before the adapter receives the whole list.
                        datas = TUtils.addData(datas, resp.getData());
                        mAdapter.setData(datas, isShoper);
                    } else {
                        // An empty page undoes the early increment, never going below 1, so the
                        // next pull-up asks for the same page again.
                        index = index > 1 ? index - 1 : index;
                        ToastUtils.show(getContext(), "没有更多了哦！");
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
    }
}
