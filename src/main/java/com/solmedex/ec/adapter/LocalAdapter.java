/*
 * Feeds a ViewPager with one card per shop. Each card shows the shop's cover, logo, name, tags and
 * address, plus an optional discount line and card and coupon markers, and tapping it opens
 * ShopDetailActivity2 with that shop's id. The card width is worked out once, in the constructor,
 * from the screen width less the two pager margins, and every page sizes its cover from it.
 * instantiateItem wraps each card in a centered LinearLayout, adds that wrapper to the pager and
 * returns it as the page key, so destroyItem and isViewFromObject both work on the wrapper rather
 * than on the inflated card.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.shop.ShopSearchResp.ShopItem;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.utils.ImageLoader;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.SelectableRoundedImageView;

import java.util.List;

public class LocalAdapter extends PagerAdapter {

    private Context mContext;
    private List<ShopItem> localShopsList;
    private LayoutInflater inflater;
    /**
     * Card width in pixels: screen width minus the left and right pager margins. getScreenWidth
     * sets it once and nothing recomputes it later.
     */
    private int mViewWidth;

    public LocalAdapter(Context context, List<ShopItem> localShopsList) {
        mContext = context;
        this.localShopsList = localShopsList;
        inflater = LayoutInflater.from(context);
        // Must run after mContext is assigned, because getScreenWidth reaches the window service
        // and the resources through it.
        getScreenWidth();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing until resetData supplies
        // data.
        if (localShopsList != null) {
            return localShopsList.size();
        }

        return 0;
    }

    /**
     * Only swaps the list reference. The pager picks up the new shops when notifyDataSetChanged is
     * called, and because getItemPosition answers POSITION_NONE, every page is then rebuilt.
     */
    public void resetData(List<ShopItem> localShopsList) {
        this.localShopsList = localShopsList;
    }

    private void getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080-pixel-wide screen with 30-pixel margins on each side gives a
        // 1020-pixel card width.
        mViewWidth = metrics.widthPixels - mContext.getResources().getDimensionPixelOffset(R.dimen.pager_margin_left) -
                mContext.getResources().getDimensionPixelOffset(R.dimen.pager_margin_right) ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_localgoods, null);
        ViewHolder viewHolder = new ViewHolder(view);
        LogUtils.I("EC", "mViewWidth = " + mViewWidth);
        // Cover height is 11/10 of the width in integer arithmetic, so 1020 gives 1122 and 999
        // gives 1098 (10989 / 10, truncated).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mViewWidth, mViewWidth * 11 / 10);
        viewHolder.ivGood.setLayoutParams(params);
        // The wrapper fills the page and centers the card inside it, so a card narrower than the
        // page sits in the middle.
        LinearLayout centerLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerLayout.setGravity(Gravity.CENTER);
        centerLayout.setLayoutParams(cParams);

        centerLayout.addView(view);
        // With this bounds check, a position past the end of the current list leaves the card
        // unfilled instead of throwing.
        if (localShopsList != null && localShopsList.size() > position) {
            ShopItem shopItem = localShopsList.get(position);
            if (shopItem != null) {
                ImageLoader.getInstance().loadImage(shopItem.getCover(), viewHolder.ivGood, true);
                ImageLoader.getInstance().loadImage(shopItem.getLogoPath(), viewHolder.ivShopHead, true);
                viewHolder.tvShopName.setText(shopItem.getShopfullname());
                viewHolder.tvShopTag.setText(shopItem.getTags());
                viewHolder.tvShopAddress.setText(shopItem.getAddr());

                // The discount text shows only when the name is non-null and non-empty; otherwise
                // GONE takes it out of the layout.
                if (shopItem.getDiscountname() != null && !shopItem.getDiscountname().isEmpty()) {
                    viewHolder.tvDiscount.setText(shopItem.getDiscountname());
                    viewHolder.tvDiscount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvDiscount.setVisibility(View.GONE);
                }

                // Card and coupon markers appear for any non-zero count, negative ones included,
                // and are hidden with GONE only when the count is zero.
                if (shopItem.getCardnum() != 0) {
                    viewHolder.ivCard.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivCard.setVisibility(View.GONE);
                }

                if (shopItem.getTicketnum() != 0) {
                    viewHolder.ivDiscount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivDiscount.setVisibility(View.GONE);
                }
            }
        }

        // The wrapper, not the inflated card, is added and returned, which is what lets
        // destroyItem remove it by casting the page key to View.
        container.addView(centerLayout);

        // The listener sits on the inner card, so taps on the wrapper's empty area around it do
        // not open the detail screen.
        view.setOnClickListener(new MyOnClickListener(position));
        return centerLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        //有这个方法ViewPager 的notifyDataSetChanged()才有用
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    /**
     * Keeps only the page position and looks the shop up at click time, so after resetData a click
     * resolves against whatever list is current.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int position;

        private MyOnClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            if (localShopsList != null && localShopsList.size() > position) {
                Intent intent = new Intent(mContext, ShopDetailActivity2.class);
                LogUtils.I("EC", "send id = " + localShopsList.get(position).getId());
                // The id goes out as an int extra under the key "id", narrowed from the boxed id
                // with intValue.
                intent.putExtra("id", localShopsList.get(position).getId().intValue());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Looks up the card's views once per instantiated page; each page gets its own holder, and
     * nothing keeps it after instantiateItem returns.
     */
    class ViewHolder {
        SelectableRoundedImageView ivGood;
        SelectableRoundedImageView ivShopHead;
        TextView tvShopName;
        TextView tvShopTag;
        TextView tvDiscount;
        TextView tvShopAddress;
        ImageView ivCard;
        ImageView ivDiscount;
        private ViewHolder(View view) {
            ivGood = (SelectableRoundedImageView)view.findViewById(R.id.local_goods_image);
            ivShopHead = (SelectableRoundedImageView)view.findViewById(R.id.icon_head);
            tvShopName = (TextView)view.findViewById(R.id.shopname);
            tvShopTag = (TextView)view.findViewById(R.id.shoptype);
            tvDiscount = (TextView)view.findViewById(R.id.thisprice);
            tvShopAddress = (TextView)view.findViewById(R.id.shopaddress);
            ivCard = (ImageView)view.findViewById(R.id.icon_card);
            ivDiscount = (ImageView)view.findViewById(R.id.icon_paper);
        }
    }
}
