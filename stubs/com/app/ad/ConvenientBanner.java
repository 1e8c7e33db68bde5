/* Small replacement of the banner library copy that the app imports, written for this project:
   a ViewPager of pages made by the caller's holders, a row of indicator dots over its bottom edge, and
   turning to the next page by itself (back to the first after the last when it loops). */
package com.app.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ad.holder.CBViewHolderCreator;
import com.app.ad.holder.Holder;
import com.app.ad.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private List mDatas = new ArrayList();
    private int[] mIndicatorIds;
    private OnItemClickListener mItemClickListener;
    /**
     * Starts false, so without setCanLoop(true) the turning stops at the last page; the library's
     * banner loops by default.
     */
    private boolean mCanLoop;
    private long mTurnMs;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 0) {
                int next = mPager.getCurrentItem() + 1;
                mPager.setCurrentItem(mCanLoop ? next % count : Math.min(next, count - 1));
            }
            postDelayed(this, mTurnMs);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(mDots, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public ConvenientBanner setPages(final CBViewHolderCreator creator, List datas) {
        mDatas = datas != null ? datas : new ArrayList();
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder holder = (Holder) creator.createHolder();
                View view = holder.createView(getContext());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                holder.UpdateUI(getContext(), position, mDatas.get(position));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        updateDots();
        return this;
    }

    /** drawableIds: the dot of the other pages, then the dot of the page shown. */
    public ConvenientBanner setPageIndicator(int[] drawableIds) {
        mIndicatorIds = drawableIds;
        updateDots();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    /**
     * Touches don't pause this turning; the library's banner stops turning on touch down and
     * starts again on release.
     */
    public void startTurning(long ms) {
        removeCallbacks(mTurn);
        mTurnMs = ms;
        postDelayed(mTurn, ms);
    }

    public void stopTurning() {
        removeCallbacks(mTurn);
    }

    private void updateDots() {
        mDots.removeAllViews();
        if (mIndicatorIds == null) {
            return;
        }
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            dot.setImageResource(mIndicatorIds[i == mPager.getCurrentItem() ? 1 : 0]);
            mDots.addView(dot);
        }
    }
}
