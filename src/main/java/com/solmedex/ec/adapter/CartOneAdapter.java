/*
 * Backs the shop level of a shopping cart list: each row shows a shop name, a shop checkbox and a
 * nested list whose own CartTwoAdapter renders that shop's goods. Checked state lives in two maps:
 * mOState keeps one flag per shop id, and allGoodState keeps, per shop id, a map from shopcarid to
 * flag. The same per-shop map object is handed to the nested adapter, so item toggles there change
 * it in place and then come back through checkItem, which recomputes the shop flag. A shop click
 * instead rewrites every item flag of that shop, and both paths redraw the rows and call the shop
 * listener. Quantity button presses from the nested lists pass straight through to the listener
 * given to setmListener.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.orderplatform.QueryMyCartResp;
import com.solmedex.ec.ui.orderplatform.QuantityChangeListener;
import com.solmedex.ec.view.CommonListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车一级adapter
 */
public class CartOneAdapter extends BaseAdapter implements QuantityChangeListener,CartTwoAdapter.CheckItemListener{

    private Map<Integer,Boolean> mOState = new HashMap<>();// 标记店铺是否选中
    private List<QueryMyCartResp.CartGoodItem> mCartLists;
    private Context mContext;
    private QuantityChangeListener mListener;
    private List<Integer> mShopIds = new ArrayList<>();//被选中的店铺id
    private CartTwoAdapter.CheckItemListener checkItemListener;//checkbox 回调
	private OnCheckedShopItemListener mshopListener;
	/**
	 * Stays null until the first non-empty list reaches setmCartLists; getView, setGoodState,
	 * checkItem and getAllSelGoodsId read it without creating it.
	 */
	private Map<Integer,Map<Integer,Boolean>> allGoodState = null;//key是shopid,map里面包含n多个<个商品id，选中状态>

    public CartOneAdapter(Context context) {
        this.mContext = context;
    }

    public Map<Integer, Map<Integer, Boolean>> getAllGoodState() {
        return allGoodState;
    }

    /**
     * Setting a non-null map before the first setmCartLists skips the all-checked seeding, because
     * that seeding runs only while this field is null.
     */
    public void setAllGoodState(Map<Integer, Map<Integer, Boolean>> allGoodState) {
        this.allGoodState = allGoodState;
    }

    /**
     * Returns the live map, so changes made by a caller show up in the next redraw.
     */
    public Map<Integer, Boolean> getmOState() {
        return mOState;
    }

    public void setmListener(QuantityChangeListener listener) {
        this.mListener = listener;
    }

	public void setMshopListener(OnCheckedShopItemListener mshopListener) {
		this.mshopListener = mshopListener;
	}

	/**
	 * The select-all state is seeded only once, when allGoodState is still null. Later lists reuse
	 * the old state; shops that are new in a later list are seeded as checked, while new items
	 * inside an existing shop get no entries here.
	 */
	public void setmCartLists(List<QueryMyCartResp.CartGoodItem> cartLists) {
        mCartLists = cartLists;
        // A null or empty list still replaces mCartLists, so getCount drops to zero, but both
        // state maps are left as they were, and the old flags come back if those shops reappear.
        if (cartLists != null && !cartLists.isEmpty()){
            if (allGoodState == null){// 首次设置数据时初始化选中状态
                allGoodState = new HashMap<Integer, Map<Integer, Boolean>>();
                initStateTrue(true);
                notifyDataSetChanged();
            }else {
                for (QueryMyCartResp.CartGoodItem item : cartLists){
                    // Shops already known keep their flags; for example, if shop 7 was unchecked
                    // and a refreshed list still contains shop 7, it stays unchecked.
                    if (item != null && !mOState.containsKey(item.getOpshopid())){// 新出现的店铺默认选中
                        mOState.put(item.getOpshopid(), true);
                        Map<Integer,Boolean> goodState = new HashMap<>();
                        if (item.getGoodslist() != null){
                            for(QueryMyCartResp.GoodDetailItem good : item.getGoodslist()){
                                goodState.put(good.getShopcarid(),true);
                            }
                        }
                        allGoodState.put(item.getOpshopid(),goodState);
                    }
                }
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Applies one checked state to every shop and every item. A shop with a null or empty goods
     * list gets an empty item map.
     */
    public void initStateTrue(boolean state){
        // Writes into allGoodState, so that map must exist first, as setmCartLists ensures. Each
        // shop gets a fresh item map, and nested adapters only pick up the new objects when
        // getView rebinds them. This method does not redraw, so a caller passing false to uncheck
        // everything must call notifyDataSetChanged itself.
        if (mCartLists != null && !mCartLists.isEmpty()){
            for (int i = 0; i < mCartLists.size(); i++) {
            	int shopid = mCartLists.get(i).getOpshopid();
                mOState.put(shopid, state);
                List<QueryMyCartResp.GoodDetailItem> goodList = mCartLists.get(i).getGoodslist();
                if (goodList == null||goodList.isEmpty()){
                    allGoodState.put(shopid, new HashMap<Integer, Boolean>());
                }else {
                	Map<Integer,Boolean> goodState = new HashMap<>();
                	for(QueryMyCartResp.GoodDetailItem good : goodList){
                		goodState.put(good.getShopcarid(),state);
					}
					allGoodState.put(shopid,goodState);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mCartLists == null ? 0 : mCartLists.size();
    }

    @Override
    public QueryMyCartResp.CartGoodItem getItem(int position) {
        return mCartLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every bind sets the shop checkbox listener again and rebinds the
        // nested adapter with this row's goods, state map and shop id. A reused row therefore
        // keeps nothing from the shop it showed before.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_group, null);

            holder.mShopCheckBtn = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.mShopNameTv = (TextView) convertView.findViewById(R.id.cart_shop_name);
            holder.mPointIv = (ImageView) convertView.findViewById(R.id.cart_list_go);
            holder.mListView = (CommonListView)convertView.findViewById(R.id.common_listview);
            convertView.setTag(holder);
            holder.adapter = new CartTwoAdapter(mContext);
            holder.mListView.setAdapter(holder.adapter);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These are reset on every bind because a recycled row may have been hidden by the null or
        // empty branch below.
        holder.mListView.setVisibility(View.VISIBLE);
        holder.mPointIv.setVisibility(View.GONE);
        final QueryMyCartResp.CartGoodItem cartGoodItem = mCartLists.get(position);

        // A null item or an empty goods list returns the row with its goods list hidden.
        if (cartGoodItem == null) {
            holder.mListView.setVisibility(View.GONE);
            return convertView;
        } else {
            holder.mShopNameTv.setText(cartGoodItem.getOpshopname());
            List<QueryMyCartResp.GoodDetailItem> goodDetailItemList = cartGoodItem.getGoodslist();
            if (goodDetailItemList == null || goodDetailItemList.isEmpty()) {
                holder.mListView.setVisibility(View.GONE);
                return convertView;
            } else {
                holder.mShopCheckBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The decision reads the stored flag rather than the checkbox's own
                        // toggled state; notifyDataSetChanged then redraws the box to match the
                        // stored value.
                        if (mOState.get(cartGoodItem.getOpshopid())) {//选中->反选中
                        	mOState.put(cartGoodItem.getOpshopid(),false);
							// Overwrites every existing entry in this shop's item map, so the
							// nested list redraws with all items matching the shop flag.
							setGoodState(cartGoodItem.getOpshopid(),false);
                            mShopIds.remove(cartGoodItem.getOpshopid());
                        } else {
							mOState.put(cartGoodItem.getOpshopid(),true);
							setGoodState(cartGoodItem.getOpshopid(),true);
                            mShopIds.add(cartGoodItem.getOpshopid());
                        }
                        notifyDataSetChanged();
                        mshopListener.updateCheckBtnState();
                    }
                });
                holder.mShopCheckBtn.setChecked(mOState.get(cartGoodItem.getOpshopid()));
                // Passes the very map object stored in allGoodState, so checkbox clicks in the
                // nested list write straight into this adapter's state.
                holder.adapter.setmGoodItemList(goodDetailItemList,allGoodState.get(cartGoodItem.getOpshopid()),cartGoodItem.getOpshopid());
                holder.adapter.setmQuantityListener(this);
                holder.adapter.setmCheckListener(this);

            }
        }
        return convertView;
    }

	/**
	 * Replacing the value of an existing key is not a structural change to a HashMap, so the
	 * iterator stays valid while the values are rewritten. An unknown shop id changes nothing.
	 */
	private void setGoodState(int shopid, boolean state) {
		Map<Integer, Boolean> goodState = allGoodState.get(shopid);
		if(goodState!=null){
			Iterator<Map.Entry<Integer, Boolean>> it = goodState.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<Integer, Boolean> entry =it.next();
				goodState.put(entry.getKey(),state);
			}
		}
	}

	/**
     * 增加数量
     */
    @Override
    public void incrementCount(Integer saleId, int position) {
        // The position is the item's index within its shop's goods list, as passed by the nested
        // adapter, not the index of the shop row.
        mListener.incrementCount(saleId, position);
    }

    /**
     * 减少数量
     */
    @Override
    public void decrementCount(Integer saleId, int position) {
        mListener.decrementCount(saleId, position);
    }

    @Override
    public void checkItem(int shopId, Map<Integer, Boolean> state) {
        // A shop id of -1 or a null map is ignored, leaving every state and listener untouched.
        if (shopId == -1 || state == null) {
            return;
        }
		// The map is normally the same object already stored under this id; the put keeps the two
		// in line if a different map arrives.
		allGoodState.put(shopId,state);//更新数据
		// The shop counts as checked only when every item is checked, and an empty map counts as
		// all checked; for example, {11=true, 12=false} unchecks the shop.
		if (isMapALLTrueorFlase(state,true)){
			mOState.put(shopId,true);
		}else {
			mOState.put(shopId,false);
		}
		mshopListener.updateCheckBtnState();
        notifyDataSetChanged();
        // The outer listener is told only after the local maps are updated, so it sees the new
        // shop flag.
        checkItemListener.checkItem(shopId,state);
    }

    /**
     * 判断map中所有值是否都等于trueorfalse，map为null时返回false
     */
    public boolean isMapALLTrueorFlase(Map<Integer, Boolean> map,boolean trueorfalse){
		// An empty map passes the loop and returns true.
		if(map == null){
			return false;
		}
		Iterator<Map.Entry<Integer, Boolean>> it = map.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<Integer,Boolean> entry = it.next();
			if( entry.getValue() !=trueorfalse){
				return false;
			}
		}
        return true;
    }


	class ViewHolder {
        TextView mShopNameTv;
        ImageView mPointIv;
        CheckBox mShopCheckBtn;
        CommonListView mListView;
        CartTwoAdapter adapter;
    }

    public void setCheckItemListener(CartTwoAdapter.CheckItemListener checkItemListener) {
        this.checkItemListener = checkItemListener;
    }

	/**
	 * Walks the shops in list order and collects the shopcarid keys whose flag is true. Within one
	 * shop the order follows HashMap iteration, not display order. The result is null when no list
	 * was ever set and empty when the list is empty.
	 */
	public List<Integer> getAllSelGoodsId() {
		// 遍历后得到被选中的商品id
		List<Integer> allSelGoodId= new ArrayList<Integer>();
		if (mCartLists ==null){
			allSelGoodId = null;
		}else {
			for (int i = 0; i < mCartLists.size(); i++) {
				Map<Integer, Boolean> goodMap =  allGoodState.get(mCartLists.get(i).getOpshopid());
				Iterator<Map.Entry<Integer, Boolean>> it = goodMap.entrySet().iterator();
				while(it.hasNext()){
					Map.Entry<Integer, Boolean> entry = it.next();
					if(entry.getValue()){
						allSelGoodId.add(entry.getKey());
					}
				}
			}
		}
		return  allSelGoodId;
	}

	/**
	 * Called after any shop click or item toggle has changed the stored flags.
	 */
	public interface  OnCheckedShopItemListener{
		void updateCheckBtnState();
	}
}
