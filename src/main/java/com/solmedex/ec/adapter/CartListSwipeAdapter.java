/*
 * Drives a swipeable expandable shopping cart where each group is a shop and each child is one of
 * its goods. setListData stores the server's cart items and rebuilds two shared structures:
 * groups, the ordered list of StoreInfo, and childrens, a map from shop id to that shop's GoodInfo
 * list, which getChildrenCount and getChild look up by the group's id. Checkbox changes and
 * quantity buttons are not handled here but are forwarded, together with these structures, to the
 * CheckInterface and ModifyCountInterface callbacks, so both must be set before the user interacts
 * with a row. getList and getMap expose the same structures to the hosting screen.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xutils.common.Callback;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.GoodInfo;
import com.solmedex.ec.bean.StoreInfo;
import com.solmedex.ec.http.resp.order.ShopCartQueryResp;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.expandableswipemenu.BaseSwipeMenuExpandableListAdapter;
import com.solmedex.ec.view.expandableswipemenu.ContentViewWrapper;
import com.solmedex.ec.view.swipelayout.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车的适配器
 */
public class CartListSwipeAdapter extends BaseSwipeMenuExpandableListAdapter {
	/**
	 * Holds the child count from the most recent getChildrenCount call.
	 */
	private int counts;
	/*上下文*/
	private Context context;
	
	/**
	 * Order in this list decides the group position passed to every callback.
	 */
	private List<StoreInfo> groups = new ArrayList<StoreInfo>();
    private Map<String, List<GoodInfo>> childrens = new HashMap<String, List<GoodInfo>>();
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
	public CartListSwipeAdapter(Context context){
		this.context = context;
	}
	
	public List<StoreInfo> getList(){
		return groups;
	}
	
	public Map<String, List<GoodInfo>> getMap(){
		return childrens;
	}
	
	
	public void setCheckInterface(CheckInterface checkInterface) {
		this.checkInterface = checkInterface;
	}

	public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
		this.modifyCountInterface = modifyCountInterface;
	}
	
	
	//添加监听器
	private GroupEditorListener mListener;

	public GroupEditorListener getmListener() {
		return mListener;
	}
	public void setmListener(GroupEditorListener mListener) {
		this.mListener = mListener;
	}
	@Override
	public int getGroupCount() {
		return groups != null ? groups.size():0;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are found by the group's shop id, not by position, so a shop and its goods stay
		// paired through the map.
		if (childrens != null && groups != null) {
			String id = groups.get(groupPosition).getId();
			List<GoodInfo> info = childrens.get(id);
			counts = info.size();
			return counts;
		} else {
			return 0;
		}
	}
	
	@Override
	public StoreInfo getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	@Override
	public List<GoodInfo> getChild(int groupPosition, int childPosition) {
		// Returns the whole goods list of the group rather than one item; callers pick the child
		// with childPosition themselves, as getChildViewAndReUsable does.
		String id=groups.get(groupPosition).getId();
		List<GoodInfo> info=childrens.get(id);
		return info;
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat every three children, e.g. child 4 gets id 1, in line with the three child
		// types reported below. hasStableIds declares these ids unstable.
		return (childPosition % 3);
	}
	@Override
    public int  getChildTypeCount(){
        return 3;
    }
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	/**
	 * Stores the cart items and rebuilds groups and childrens before redrawing. setData does
	 * nothing when the list is null, leaving the old groups in place.
	 */
	public void setListData(List<ShopCartQueryResp.ShopCartItem> lLists){
		datas = lLists;
		setData();
		notifyDataSetChanged();
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isGroupSwipable(int groupPosition) {
		// Only goods rows open a swipe menu; shop headers never do.
		return false;
	}

	@Override
	public boolean isChildSwipable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	

	class GroupViewHolder {
	    TextView store_name;
	    CheckBox g_check;
	    RelativeLayout rl;
	}

	public class ChildViewHolder {
	    CheckBox c_check;
	    ImageView c_pic;
	    ImageView c_delete;
	    TextView c_desc;
	    TextView c_name;
	    TextView c_salenum;
	    TextView c_price;
	    TextView c_count;
	    ImageView c_less;
	    ImageView c_more;
	    SwipeLayout swipelayout;
	}
	
	private ChildViewHolder holder;
	
	@Override
	public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean b, View convertView, ViewGroup parent) {
		boolean reUseable = false;
		final int i = groupPosition;
		GroupViewHolder holder = new GroupViewHolder();
		final StoreInfo stores = getGroup(groupPosition);
		convertView = LayoutInflater.from(context).inflate(R.layout.shopping_cart_group,parent, false);
		holder.g_check = (CheckBox) convertView.findViewById(R.id.check_box);
		holder.store_name = (TextView) convertView.findViewById(R.id.cart_shop_name);
		holder.rl=(RelativeLayout) convertView.findViewById(R.id.rl_container);
		convertView.setTag(holder);
		
		if (stores != null) {
			holder.store_name.setText(stores.getName());
			holder.g_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shop's choosed flag is updated before checkGroup, so the callback sees
					// the new state in groups.
					stores.setChoosed(((CheckBox) v).isChecked());
					checkInterface.checkGroup(i, ((CheckBox) v).isChecked(), groups, childrens);// 向父控件传送数据
				}
			});
			
			holder.g_check.setChecked(stores.isChoosed());
			holder.rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShopDetailActivity2.class);
					// The shop id string is parsed as an int for the detail screen's "id" extra; a
					// non-numeric id throws NumberFormatException on tap.
					int shopId = Integer.parseInt(stores.getId());
					intent.putExtra("id", shopId);
					context.startActivity(intent);
				}
			});
		} else {
			// A null shop is removed from groups while the header is being drawn, shifting later
			// group positions down by one.
			groups.remove(i);
		}
		return new ContentViewWrapper(convertView, reUseable);
	}

	@Override
	public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean b, View convertView,
			ViewGroup parent) {
		// Reported as reusable only when an existing view is passed in; a newly inflated view
		// returns false.
		boolean reUseable = true;
		final int k = groupPosition;
		final int j = childPosition;
		
		if (convertView == null) {
			reUseable = false;
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shopping_cart_child,parent, false);
			holder.c_check = (CheckBox) convertView.findViewById(R.id.child_check_box);
			holder.c_pic = (ImageView) convertView.findViewById(R.id.cart_list_sub_icon);
			holder.c_delete = (ImageView) convertView.findViewById(R.id.cart_list_delete);
			holder.c_desc = (TextView) convertView.findViewById(R.id.cart_list_content);
			holder.c_name = (TextView) convertView.findViewById(R.id.cart_list_name);
			holder.c_salenum = (TextView) convertView.findViewById(R.id.cart_list_salenum);
			holder.c_price = (TextView) convertView.findViewById(R.id.cart_list_price);
			holder.c_count = (TextView) convertView.findViewById(R.id.cart_change_number);
			holder.c_less = (ImageView) convertView.findViewById(R.id.cart_less);
			holder.c_more = (ImageView) convertView.findViewById(R.id.cart_more);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// 回调中使用当前条目的holder，避免字段被后续条目覆盖
		final ChildViewHolder childHolder = holder;
		// getChild returns the group's whole list, so the item is picked here by childPosition.
		final GoodInfo good =  getChild(groupPosition, childPosition).get(childPosition);
		if (good != null) {
			// The image loads into an ImageView that is never shown. On success its drawable is
			// copied into the row's picture, and on error or cancel the picture is left as it was.
			ImageView imageview=new ImageView(context);
			x.image().bind(imageview, good.getGoodsImg(), new Callback.CommonCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable result) {
						childHolder.c_pic.setImageDrawable(result);	
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
				}
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}
				@Override
				public void onFinished() {
				}
				
			});
			
			  good.getId();
			  holder.c_desc.setText(good.getgName());
			  holder.c_name.setText(good.getDescribe());
			  holder.c_salenum.setText(" 库存:"+good.getCurstock());
			  String price = NumberFormatUtils.MoneyFormat(good.getPrice());
			  holder.c_price.setText(price);
			  holder.c_count.setText(String.valueOf(good.getCount()));
			  // State "0" marks goods that can still be bought. The checkbox is re-enabled here
			  // because a recycled row may have been disabled by an invalid item.
			  if(good.getGoodsState().equals("0")){
				  holder.c_check.setEnabled(true);
			      holder.c_check.setChecked(good.isChoosed()); // 根据条目是否选中对CheckBox进行赋值
				  holder.c_check.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								good.setChoosed(((CheckBox) v).isChecked());
								childHolder.c_check.setChecked(((CheckBox) v).isChecked());
								checkInterface.checkChild(k, j, ((CheckBox) v).isChecked(), groups, childrens);			
							}
						});
			}else{
				// Any other state shows the invalid text in place of the description and forces
				// the box off and disabled. A tap then only shows a toast, and the choosed flag of
				// the goods is left unchanged.
				holder.c_name.setText("该商品已失效");
				holder.c_check.setChecked(false);
				holder.c_check.setEnabled(false);
				holder.c_check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtils.show(context, "该商品已失效");
					}
				});
			}
			  
	            // Passes the count view so the callback can show the new quantity there, together
	            // with whether the row is currently checked.
	            holder.c_less.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                modifyCountInterface.doDecrease(k, j, childHolder.c_count, childHolder.c_check.isChecked());
		            }
		             });
	             
		             holder.c_more.setOnClickListener(new View.OnClickListener() {
		                    @Override
		                    public void onClick(View v) {
		                        modifyCountInterface.doIncrease(k, j, childHolder.c_count, childHolder.c_check.isChecked());
		                    }
		             	});
		}
		return new ContentViewWrapper(convertView, reUseable);
	}

	//接口回调类设置
	public interface CheckInterface {
		/** 组选框状态改变触发的事件 
		 * @param groupPosition 组元素位置
		 * @param isChecked 组元素选中与否*/
		public void checkGroup(int groupPosition, boolean isChecked, List<StoreInfo> groups,Map<String, List<GoodInfo>> childrens);

		/** 子选框状态改变时触发的事件
		 * @param groupPosition 组元素位置
		 * @param childPosition 子元素位置
		 * @param isChecked 子元素选中与否 */
		public void checkChild(int groupPosition, int childPosition, boolean isChecked, List<StoreInfo> groups,
				Map<String, List<GoodInfo>> childrens);

	}

	public interface ModifyCountInterface {
		/** 增加操作
		 * @param groupPosition 组元素位置
		 * @param childPosition 子元素位置
		 * @param showCountView 用于展示变化后数量的View
		 * @param isChecked 子元素选中与否 */
	    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

	    /** 删减操作
	     * @param groupPosition 组元素位置
	     * @param childPosition 子元素位置
	     * @param showCountView 用于展示变化后数量的View
	     * @param isChecked 子元素选中与否 */
	    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

	    /** 删除子Item
	     * @param groupPosition 组元素位置
	     * @param childPosition 子元素位置 */
	    public void childDelete(int groupPosition, int childPosition,int position);
    }
			
	
	/*提供操作父布局的按钮事件接口*/
	public interface GroupEditorListener{
		/*定义按钮操作接口*/
		public void groupEdit(int groupPosition);
	}
	
	
    /**
     * Rebuilds the structures from datas: one StoreInfo per cart item in server order, and a new
     * GoodInfo list for its details stored under the shop id. groups is cleared first but
     * childrens is not, so a shop id that appears twice ends up with the later goods list under
     * both headers, and ids from earlier loads stay in the map.
     */
    private void setData() {
	    if(datas !=null){
           groups.clear();
	       for (int i = 0; i < datas.size(); i++) {
	    	    String storeNames = datas.get(i).getShopname();
	    	    String storeId = datas.get(i).getShopId();
	    	    groups.add(new StoreInfo(storeId,storeNames));
	    	    List<GoodInfo> goods = new ArrayList<GoodInfo>();
	    	    List<ShopCartQueryResp.GoodsDetailInfo> goodslist  = datas.get(i).getDetailList();
	    	    for (int k = 0; k < goodslist.size(); k++) {
					ShopCartQueryResp.GoodsDetailInfo goodsInfo = goodslist.get(k);
					GoodInfo info = new GoodInfo(goodsInfo);
					goods.add(info);
				}
	    	    // groups.get(i) is the store added just above, because groups was cleared and
	    	    // grows in step with i.
	    	    childrens.put(groups.get(i).getId(), goods);
		   }
       }
     }
    /**
     * Last list passed to setListData; it is null until then.
     */
    private List<ShopCartQueryResp.ShopCartItem> datas;

}
