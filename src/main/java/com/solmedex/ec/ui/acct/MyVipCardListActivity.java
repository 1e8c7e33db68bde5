/*
 * Shows the user's VIP cards as a paged list inside a pull-to-refresh scroll view, and shows one
 * card's details in an animated overlay view. Each resume resets the page counter and clears held
 * data before fetching page one. Each pull, in either direction, fetches the next page. Every
 * fetch advances the shared index, and failed or empty results step it back. Tapping a list card
 * fills the overlay from that card and animates it in, and tapping the overlay animates it out and
 * hides it.
 */
package com.solmedex.ec.ui.acct;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.CardRecyclerViewAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.UserMyVIPCardReq;
import com.solmedex.ec.http.resp.shop.UserMyVIPCardResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class MyVipCardListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    private static final String TAG = "MyBillListActivity";
    private ImageView mShopHead;
    private TextView mCardDiscount;
    private TextView mCardname;
    private TextView mCardTag;
    private TitleBarView mTitleView;
    private RecyclerView mVipCardList;
    private CardRecyclerViewAdapter mAdapter;
    private PullToRefreshScrollView mRefreshScrollView;
    private View mCardDeliveryView;
    /**
     * Accumulated cards from all pages fetched so far; it stays null until the first non-empty
     * page arrives.
     */
    private List<UserMyVIPCardResp.CardItem> datas;
    private TextView content;
    /**
     * Placeholder view shown, with the text in content, when there are no cards or the first load
     * fails.
     */
    private View more;
    /**
     * Number of the next page to request; it is 1-based and is advanced on every request.
     */
    private int index = 1;

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_vipcard;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.titlebar);
        mTitleView.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitleView.setTitle(R.string.vipcard);
        mTitleView.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitleView.setTitleTextSize(18);
        mTitleView.setRightImage(R.drawable.image_more);
        mTitleView.setLeftImage(R.drawable.back_selector);
        more = $(R.id.back_rl);
        content = $(R.id.tv_content);

        mVipCardList = $(R.id.RecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVipCardList.setLayoutManager(layoutManager);

        // The adapter starts with no data; cards arrive later through resetData in updateHttpData.
        mAdapter = new CardRecyclerViewAdapter(this, null);
        mVipCardList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // A spacing of 16 is applied around each card, as SpacesItemDecoration works out.
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        mVipCardList.addItemDecoration(decoration);

        mCardDeliveryView = $(R.id.vipcard_delivery);

        mRefreshScrollView = $(R.id.RefreshScrollView);
        // BOTH lets pull-down and pull-up each reach onRefresh, and both load the next page the
        // same way.
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        mCardDiscount = $(R.id.sum);
        mCardname = $(R.id.shopname);
        mCardTag = $(R.id.shoptype);
        mShopHead = $(R.id.head);

    }

    @Override
    protected void regListener() {
        mTitleView.setLeftClick(this);
        mTitleView.setRightClick(this);
        mCardDeliveryView.setOnClickListener(this);
        mRefreshScrollView.setOnRefreshListener(this);

        mAdapter.setCardItemClick(new CardRecyclerViewAdapter.CardItemClick() {
            @Override
            public void OnCardItemClick(View v, UserMyVIPCardResp.CardItem data) {
                // Copies the tapped card's discount, name, tags and circular logo into the overlay
                // before it is animated in.
                mCardDiscount.setText(NumberFormatUtils.NumberFormat(data.getDiscount()));
                mCardname.setText(data.getShopfullname());
                mCardTag.setText(data.getTags());
                ImageOptions option = new ImageOptions.Builder().setCircular(true).build();
                x.image().bind(mShopHead, data.getLogoPath(), option);

                LogUtils.D(TAG, "mCardClickListener call " + " onClick");
                // The overlay takes the tapped card's background, so it looks like the card being
                // lifted out.
                mCardDeliveryView.setBackground(v.getBackground());
                mCardDeliveryView.setVisibility(View.VISIBLE);
                // The repeated 0.3 start value holds the overlay squashed for the first part of
                // the 600 ms before it grows to full height.
                ObjectAnimator oa01 = ObjectAnimator.ofFloat(mCardDeliveryView, "scaleY", 0.3f, 0.3f, 1f);
                oa01.setDuration(600);
                // Starts at the tapped card's top offset, rises to -300, then settles at 0.
                // Because every property here has an explicit start value, leftover alpha 0 and
                // translation from DisappearView are overwritten.
                ObjectAnimator oa02 = ObjectAnimator.ofFloat(mCardDeliveryView, "translationY", v.getTop(), -300, 0);
                oa02.setDuration(600);

                ObjectAnimator oa03 = ObjectAnimator.ofFloat(mCardDeliveryView, "alpha", 0.5f, 1f);
                oa03.setDuration(300);
                AnimatorSet set = new AnimatorSet();
                // All three animators start together; alpha finishes at 300 ms while scale and
                // movement run to 600 ms.
                set.play(oa01).with(oa02).with(oa03);
                set.start();
            }
        });
    }

    private View.OnClickListener mCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private class CardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }

    @Override
    protected void loadData() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restart from page one and drop old cards so that a return to the screen shows a fresh
        // list, not duplicates appended to the old one.
        index = 1;
        if (datas != null) {
            datas.clear();
        }
        updateHttpData();
    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {
        LogUtils.D(TAG, "onClick view " + v.getId());
        switch (v.getId()) {
            case R.id.title_right_imageview:
                new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.vipcard_delivery:
                DisappearView(mCardDeliveryView);
            default:
                break;
        }
    }

    /**
     * Slides the view down by half its bottom coordinate while fading it to transparent over 600
     * ms, then hides it.
     */
    private void DisappearView(final View v) {
        ObjectAnimator oa01 = ObjectAnimator.ofFloat(v, "translationY", v.getBottom() / 2);
        oa01.setDuration(600);

        ObjectAnimator oa02 = ObjectAnimator.ofFloat(v, "alpha", 0f);
        oa02.setDuration(600);
        AnimatorSet set = new AnimatorSet();
        set.play(oa01).with(oa02);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // GONE, not just transparent, so the finished overlay no longer takes taps or
                // layout space.
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

                // A cancelled run is hidden too, so the overlay is never left half-faded on
                // screen.
                v.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();

    }

    private void updateHttpData() {
        UserMyVIPCardReq req = new UserMyVIPCardReq();

        // Post-increment sends the current page and leaves index pointing at the following one;
        // for example, the first load sends page 1 and leaves index at 2.
        req.setPage(index++);
        req.setRows(20);

        HttpUtil.postByUser(req, new HttpBaseCallback<UserMyVIPCardResp>() {
            @Override
            public void onSuccess(UserMyVIPCardResp result) {

                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // Trace for a user with no cards: page 1 is sent, index becomes 2, the empty
                    // result steps it back to 1, and the empty message shows. An empty later page,
                    // such as page 2 with index 3, only steps back to 2 and shows nothing.
                    if (null == result.getData() || result.getData().isEmpty()) {
                        // no data on this page: step the page counter back
                        index = index > 1 ? index - 1 : index;
                        if (index == 1) {
                            more.setVisibility(View.VISIBLE);
                            more.setFocusable(false);
                            content.setText("亲，您还没有领取会员卡哦，赶紧去领取吧...");
                            ToastUtils.show(getContext(), "没有更多了哦！");
                        }
                    } else {
                        more.setVisibility(View.GONE);
                        // Merged cards are kept in datas and handed whole to the adapter, which is
                        // then refreshed.
                        datas = TUtils.addData(datas, result.getData());
                        mAdapter.resetData(datas);
                        LogUtils.I("TAG", "datas===" + datas);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // error response: step the page counter back so the same page is asked for again
                    index = index > 1 ? index - 1 : index;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure and ends the pull-to-refresh spinner in either
                // case.
                mRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undo the increment from the request so the next pull retries the same page;
                // index never drops below 1.
                index = index > 1 ? index - 1 : index;
                super.onError(ex, isOnCallback);
                // The network placeholder only replaces the list when nothing has loaded yet;
                // cards already shown stay visible.
                if (datas == null || datas.isEmpty()) {
                    more.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Each pull starts a new task, whose only job is to call updateHttpData.
        new GetDataTask().execute();
    }

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Nothing is returned; the list is updated from the HTTP callback, not from this
            // result.
            updateHttpData();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Gives each list item a gap on the left, right and bottom, and a top gap only for the first
     * item. With space 16, the first card has 16 above it, and each pair of cards is 16 apart
     * instead of 32.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }
}
