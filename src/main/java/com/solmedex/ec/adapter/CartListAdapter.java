/*
 * Feeds a two-level cart list: each group is a store, and its children are that store's goods.
 * setListData keeps the server cart items, and setData rebuilds the group list and a map from
 * store id to goods, which every position lookup goes through. Row views show text, price and
 * on-shelf state. They forward check, count, delete and store taps to listener interfaces set by
 * the owner, and the check callbacks receive the live groups and map so the owner can change
 * selection state in them directly. The listeners must be set before any row is tapped, because
 * the clicks call them without a null check.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.GoodInfo;
import com.solmedex.ec.bean.StoreInfo;
import com.solmedex.ec.http.resp.order.ShopCartQueryResp;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.v3.cart.CartListActivity;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.RoundImageView;
import com.solmedex.ec.view.swipelayout.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartListAdapter extends BaseExpandableListAdapter {

    /**
     * Holder of the child row bound most recently. loadImage draws into it, so it must already
     * belong to the current row when loadImage runs. Click listeners use a per-row copy instead,
     * because this field moves on as other rows are bound.
     */
    private ChildViewHolder holder;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private ChangeCountInterface changeCountListenr;
    private List<StoreInfo> groups = new ArrayList<StoreInfo>();
    /**
     * Goods for each store, keyed by StoreInfo id. getChildrenCount and getChild expect an entry
     * for every id in groups.
     */
    private Map<String, List<GoodInfo>> childrens = new HashMap<String, List<GoodInfo>>();
    /**
     * Goods ids as strings, toggled by child checkbox taps: an id is present after an odd number
     * of taps on that item and absent after an even number.
     */
    private Map<String, Boolean> chooseSet = new HashMap<>();
    private Context context;
    private GroupEditorListener mListener;

    /**
     * The last list passed to setListData, kept by reference and returned as is by getData.
     */
    private List<ShopCartQueryResp.ShopCartItem> datas;


    /**
     * Returns the field itself, so changes made by callers appear on the next redraw.
     */
    public List<StoreInfo> getList() {
        return groups;
    }

    public Map<String, List<GoodInfo>> getMap() {
        return childrens;
    }

    public interface GroupEditorListener {
        void groupEdit(int groupPosition);
    }

    public GroupEditorListener getmListener() {
        return mListener;
    }

    public void setmListener(GroupEditorListener mListener) {
        this.mListener = mListener;
    }

    public CartListAdapter(Context context) {
        super();
        this.context = context;
    }


    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setChangeCountInterface(ChangeCountInterface listenr) {
        this.changeCountListenr = listenr;
    }

    @Override
    public int getGroupCount() {
        if (groups != null) {
            return groups.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes the map has this store's id. setData puts one list for each group it adds.
        if (childrens != null && groups != null) {
            String groupId = groups.get(groupPosition).getId();
            return childrens.get(groupId).size();
        }
        return 0;
    }

    @Override
    public StoreInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Returns the store's whole goods list, not a single item. Callers index it with childPosition
     * themselves, and childPosition is not used here.
     */
    @Override
    public List<GoodInfo> getChild(int groupPosition, int childPosition) {
        String groupId = groups.get(groupPosition).getId();
        return childrens.get(groupId);
    }

    /**
     * Updates the stored count of one item and redraws, without touching the row view directly.
     */
    public void changeDataCount(int groupPosition, int childPosition, int count) {
        getChild(groupPosition, childPosition).get(childPosition).setCount(count);
        notifyDataSetChanged();
    }

    /**
     * Replaces the cart contents, rebuilds groups and the map, then redraws. Passing null empties
     * both.
     */
    public void setListData(List<ShopCartQueryResp.ShopCartItem> datas) {
        this.datas = datas;
        setData();
        notifyDataSetChanged();
    }

    public List<ShopCartQueryResp.ShopCartItem> getData() {
        return datas;
    }



    /**
     * Ids are plain positions and hasStableIds is false, so items keep no identity across data
     * changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates a new group view on every call and ignores convertView, so group rows are never
     * recycled.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder = new GroupViewHolder();
        convertView = View.inflate(context, R.layout.shopping_cart_group, null);
        holder.g_check = (CheckBox) convertView.findViewById(R.id.check_box);
        holder.store_name = (TextView) convertView.findViewById(R.id.cart_shop_name);
        holder.rl = convertView.findViewById(R.id.rl_container);
        convertView.setTag(holder);
        final StoreInfo stores = groups.get(groupPosition);
        if (null != stores) {
            holder.store_name.setText(stores.getName());
            holder.g_check.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store's flag is set before the callback, so the owner reads the new
                    // state from groups.
                    stores.setChoosed(((CheckBox) view).isChecked());
                    checkInterface.checkGroup(groupPosition, ((CheckBox) view).isChecked(),
                            groups, childrens);// 暴露组选接口

                }
            });
            holder.g_check.setChecked(stores.isChoosed());
            holder.rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopDetailActivity2.class);
                    // The store id must be a decimal integer string, or parseInt throws inside
                    // this click.
                    intent.putExtra("id", Integer.parseInt(stores.getId()));
                    context.startActivity(intent);

                    // Closes the cart screen after opening the store, when the adapter's context
                    // is that screen.
                    if (context instanceof CartListActivity)
                        ((CartListActivity) context).finish();
                }
            });
        } else {
            // A null store entry is removed from groups while drawing, and its row is returned
            // with no data.
            groups.remove(groupPosition);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are recycled. A new holder is built only for a new view; otherwise the holder
        // tagged on convertView is reused, which is why the branches below reset what the other
        // branch sets.
        if (convertView == null) {
            this.holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.shopping_cart_child_v3, null);
            holder.c_delete = (ImageView) convertView.findViewById(R.id.cart_list_delete);
            holder.c_check = (CheckBox) convertView.findViewById(R.id.child_check_box);
            holder.c_price_type = (TextView) convertView.findViewById(R.id.priceType);
            holder.c_pic = (RoundImageView) convertView.findViewById(R.id.cart_list_sub_icon);
            holder.c_desc = (TextView) convertView.findViewById(R.id.cart_list_content);
            holder.c_name = (TextView) convertView.findViewById(R.id.cart_list_name);
            holder.c_salenum = (TextView) convertView.findViewById(R.id.cart_list_salenum);
            holder.c_price = (TextView) convertView.findViewById(R.id.cart_list_price);
            holder.c_count = (TextView) convertView.findViewById(R.id.cart_change_number);
            holder.c_less = (TextView) convertView.findViewById(R.id.cart_less);
            holder.c_more = (TextView) convertView.findViewById(R.id.cart_more);
            holder.c_description = (TextView) convertView.findViewById(R.id.cart_list_deccription);
            holder.c_state_name = (TextView) convertView.findViewById(R.id.state_name);
            holder.c_text_offline = convertView.findViewById(R.id.text_offline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // 本行的holder，供点击回调使用
        final ChildViewHolder rowHolder = holder;
        // getChild returns the store's list, so the item is picked here by childPosition.
        final GoodInfo good = getChild(groupPosition, childPosition).get(
                childPosition);
        if (null != good) {
            loadImage(good);
            final int id = good.getId();
            holder.c_desc.setText(good.getDescribe());
            holder.c_description.setText(good.getDescription());
            holder.c_name.setText(good.getgName());
            holder.c_salenum.setText(" 库存:" + good.getCurstock());


            int priceTypeVisibility;
            // The staff label takes precedence over the VIP label when both apply. Other users get
            // no label.
            if (UserUtils.isStaff()) {
                holder.c_price_type.setText("员工");
                priceTypeVisibility = View.VISIBLE;

            } else if (UserUtils.isVip()) {
                holder.c_price_type.setText("微商");
                priceTypeVisibility = View.VISIBLE;
            } else {
                priceTypeVisibility = View.GONE;
            }
            holder.c_price_type.setVisibility(priceTypeVisibility);

            double fianl_price = 0;
            // A final price of exactly 0.0 means none is set, so the base price is shown. For
            // example, final 0.0 with price 12.5 shows MoneyFormat(12.5), while final 9.9 shows
            // 9.9 formatted.
            if (0.0 == (good.getFinalPrice())) {
                fianl_price = good.getPrice();
            } else {
                fianl_price = good.getFinalPrice();
            }

            String price = NumberFormatUtils.MoneyFormat(fianl_price);
            holder.c_price.setText(price);
            holder.c_count.setText(String.valueOf(good.getCount()));
            holder.c_check.setEnabled(true);
            holder.c_check.setChecked(good.isChoosed());
            holder.c_check.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's flag is updated before checkChild, so the owner reads the new
                    // state from childrens.
                    good.setChoosed(((CheckBox) view).isChecked());
                    rowHolder.c_check.setChecked(((CheckBox) view).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) view).isChecked(),
                            groups, childrens);// 暴露子选接口

                    if (!chooseSet.containsKey(String.valueOf(id))) {
                        chooseSet.put(String.valueOf(id), true);
                    } else {
                        chooseSet.remove(String.valueOf(id));
                    }

                }
            });
            // Any state other than "0" is treated as off shelf, and a null state throws here.
            if (good.getGoodsState().equals("0")) {//上架
                holder.c_count.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeCountListenr.changeCount(groupPosition, childPosition, rowHolder.c_count, good.getCount());
                    }
                });
                holder.c_less.setEnabled(true);
                holder.c_more.setEnabled(true);
                holder.c_count.setEnabled(true);
                // Clears the status text, overlay and transparency that a recycled off-shelf row
                // may have left.
                holder.c_state_name.setText("");
                holder.c_text_offline.setVisibility(View.GONE);
                holder.c_pic.setAlpha(1.0f);
            } else {//下架
                holder.c_text_offline.setVisibility(View.VISIBLE);
                holder.c_pic.setAlpha(0.5f);
                holder.c_state_name.setText("已下架");
                // Hides the stock text set above. The disabled count views do not pass taps to
                // their listeners, including a count listener left over from a recycled row.
                holder.c_salenum.setText("");
                holder.c_less.setEnabled(false);
                holder.c_more.setEnabled(false);
                holder.c_count.setEnabled(false);
            }

            // Both count buttons pass the row's count view and the checkbox's current state.
            holder.c_less.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, rowHolder.c_count, rowHolder.c_check.isChecked());// 暴露增减接口

                }
            });
            holder.c_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCountInterface.doIncrease(groupPosition, childPosition, rowHolder.c_count, rowHolder.c_check.isChecked());// 暴露增减接口

                }
            });
            holder.c_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the goods id together with the positions.
                    modifyCountInterface.childDelete(groupPosition, childPosition, id);
                }
            });

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return false;
    }


    /**
     * checkBox interface
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         * @param isChecked     组元素选中与否
         */
        void checkGroup(int groupPosition, boolean isChecked,
                        List<StoreInfo> groups, Map<String, List<GoodInfo>> childrens);

        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param isChecked     子元素选中与否
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked,
                        List<StoreInfo> groups, Map<String, List<GoodInfo>> childrens);
    }

    /**
     * 增加、减少按钮回调接口
     */
    public interface ModifyCountInterface {
        /**
         * showCountView is the row's count text, and isChecked is the row checkbox state at the
         * time of the tap.
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * id is the goods id captured when the row was bound.
         */
        void childDelete(int groupPosition, int childPosition, int id);
    }

    /**
     * 回调接口，点击文本修改商品数量
     */
    public interface ChangeCountInterface {
        /**
         * count is the item's stored count at the time of the tap.
         */
        void changeCount(int groupPosition, int childPosition, View showCountView, int count);
    }

    class GroupViewHolder {
        CheckBox g_check;
        TextView store_name;
        RelativeLayout rl;
    }

    /**
     * Views of one child row, kept as the row view's tag so they can be reused.
     */
    public class ChildViewHolder {
        SwipeLayout swipelayout;
        CheckBox c_check;
        RoundImageView c_pic;
        ImageView c_delete;
        TextView c_desc;
        TextView c_name;
        TextView c_price;
        TextView c_count;
        TextView c_less;
        TextView c_more;
        TextView c_salenum;
        TextView c_description;
        TextView c_price_type;
        TextView c_state_name;
        TextView c_text_offline;
    }

    /**
     * Sets the corner radius before the null check, so the image view always gets it. Loads the
     * goods image into the shared holder and shows icon_default until the image arrives.
     */
    private void loadImage(GoodInfo good) {
        holder.c_pic.setRound(20);
        if (good == null) return;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default);
        Glide.with(context).load(good.getGoodsImg()).apply(options).into(holder.c_pic);
    }

    /**
     * Rebuilds groups in server order, one StoreInfo per cart item, and maps each shop id to new
     * GoodInfo objects made from its detail list. The map is not cleared on this path, so old
     * store ids stay in it but are not reached through groups. If two items share a shop id, the
     * later put replaces the earlier list and both groups show the later goods.
     */
    private void setData() {
        if (null == datas) {
            groups.clear();
            childrens.clear();
            return;
        }
        groups.clear();
        StoreInfo storeInfo ;
        List<GoodInfo> goodInfos ;
        for (int i = 0; i < datas.size(); i++) {

            String shopname = datas.get(i).getShopname();
            String shopid = datas.get(i).getShopId();
            storeInfo = new StoreInfo(shopid, shopname);
            groups.add(storeInfo);

            goodInfos = new ArrayList<>();
            List<ShopCartQueryResp.GoodsDetailInfo> details = datas.get(i).getDetailList();
            ShopCartQueryResp.GoodsDetailInfo detail;
            for (int j = 0; j < details.size(); j++) {
                detail = details.get(j);
                goodInfos.add(new GoodInfo(detail));
            }
            childrens.put(groups.get(i).getId(), goodInfos);
        }
    }

}
