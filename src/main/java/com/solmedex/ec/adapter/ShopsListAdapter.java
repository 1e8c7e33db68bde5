/*
 * Binds shop search results to ListView rows, each showing a logo, a name, tags and an address.
 * Callers pass the list in through setData, which keeps that reference and asks the list to
 * redraw. getCount, getItem and getView then all read the same field and treat null as an empty
 * list. Rows are recycled through a ViewHolder kept in each view's tag, so inflation and
 * findViewById run only when no view is handed in for reuse.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.shop.ShopSearchResp;
import com.solmedex.ec.view.customization.GlideRoundTransform;

import java.util.List;

public class ShopsListAdapter extends BaseAdapter {
    private Context context;
    private List<ShopSearchResp.ShopItem> shopLists;
    
    public ShopsListAdapter(Context context) {
        this.context = context;
        this.shopLists = null;
    }
    
    /**
     * Keeps the caller's list by reference, so later edits to it appear only after another
     * notifyDataSetChanged; passing null shows zero rows.
     */
    public void setData(List<ShopSearchResp.ShopItem> lists) {
        this.shopLists = lists;
        this.notifyDataSetChanged();
    }
    
    public List<ShopSearchResp.ShopItem> getData() {
        return this.shopLists;
    }

    @Override
    public int getCount() {
        return shopLists == null ? 0 : shopLists.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the end returns null instead of throwing.
        if (shopLists != null && shopLists.size() > position) {
            return shopLists.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot, not to a shop, and can point
        // at a different shop after setData.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        
        // With nothing to recycle, the row is inflated against the parent without being attached,
        // and its child views are looked up once and cached in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shops_listview_item, viewgroup, false);
            
            holder.shopLogo = (ImageView) view.findViewById(R.id.goodsimageview);
            holder.shopName = (TextView) view.findViewById(R.id.goodsname);
            holder.shopTag = (TextView) view.findViewById(R.id.goodsformat);
            holder.shopAddr = (TextView) view.findViewById(R.id.goodsprice);
            
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        // A position beyond the list or a null item leaves the row's views unchanged and returns
        // the row as it is.
        if (shopLists != null && shopLists.size() > position) {
            ShopSearchResp.ShopItem shopItem = shopLists.get(position);
            if (shopItem != null) {
                // A null or empty logo path skips the image request; otherwise Glide shows
                // icon_default while loading and applies GlideRoundTransform with 20.
                if (shopItem.getLogoPath() != null && !shopItem.getLogoPath().isEmpty()) {
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_default).transform(new GlideRoundTransform(20));
                    Glide.with(context).load(shopItem.getLogoPath()).apply(options).into(holder.shopLogo);
                }
                
                // 店铺名称
                holder.shopName.setText(shopItem.getShopname());
                // 店铺标签
                holder.shopTag.setText(shopItem.getTags());
                // 店铺地址
                holder.shopAddr.setText(shopItem.getAddr());
            }
        }
        return view;
    }

    class ViewHolder {
        ImageView shopLogo;
        TextView shopName;
        TextView shopTag;
        TextView shopAddr;
        TextView count;
        ImageView recGoods;
        ImageView addGoods;
    }
}
