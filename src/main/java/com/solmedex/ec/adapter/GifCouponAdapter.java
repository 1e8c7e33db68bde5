/*
 * Lists gift coupons and keeps track of one chosen row through the position stored in temp.
 * getView, setTemp, showChoice and the checkbox listener all read and write temp. getView also
 * adds or removes the chosen coupon's card number and amount in mCardNo and mAmounts, which
 * callers read through the getters. resetData supplies the rows, and setCheckContent preselects a
 * row by card number, so it only finds a match once resetData has run. The mIndex string decides
 * the mode: "我的礼品劵" shows state backgrounds, "礼品劵" shows selectable checkboxes, and any other
 * value shows bare rows.
 */
package com.solmedex.ec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.order.GiftCouponItem;
import com.solmedex.ec.ui.coupon.GiftCouponManagerActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class GifCouponAdapter extends BaseAdapter{
	
    /**
     * Position of the chosen row, or -1 when none is chosen; it doubles as a view id, because
     * setCheckEvent gives each checkbox its row position as id.
     */
    private int temp = -1 ;//小标
	private Context mContext;
	private LayoutInflater inflater;
	private List<GiftCouponItem> giftCouponList;
	/**
	 * Card numbers and amounts of chosen coupons, kept in step by getView and the listener; both
	 * lists are removed from by value, not by index.
	 */
	private List<String> mCardNo;
	private List<Double> mAmounts;
	private String mIndex;
	private String cardNO;
	
	/**
	 * Toggles the choice: passing the current position clears it, any other value selects that row
	 * (temp 2: setTemp(2) gives -1, setTemp(5) gives 5). The redraw lets getView sync checkboxes
	 * and both lists.
	 */
	public void setTemp(int checkId){
		if(temp== checkId){
			temp = -1;
		}else{
			temp = checkId;
		}
		notifyDataSetChanged();
	}
    public List<Double> getmAmounts() {
		return mAmounts;
	}

	public List<String> getmCardNo() {
		return mCardNo;
	}

	public GifCouponAdapter(Context context,String Index){
		this.mContext = context;
		this.mIndex = Index;
		this.mCardNo = new ArrayList<String>();
		this.mAmounts = new ArrayList<Double>();
		this.inflater = LayoutInflater.from(context);
	} 
	
	@Override
	public int getCount() {
		// Zero until resetData supplies a list, so the view stays empty before data arrives.
		return giftCouponList != null ? giftCouponList.size(): 0;
	}

	@Override
	public GiftCouponItem getItem(int position) {
		return giftCouponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHodler;
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.fragment_gift_coupon_listview, null);
			mHodler = new ViewHolder();					
			mHodler.giftFund = (TextView) convertView.findViewById(R.id.gift_fund);       //礼品金额
			mHodler.giftTime = (TextView) convertView.findViewById(R.id.gift_time);       //有效时间
			mHodler.giftName = (TextView) convertView.findViewById(R.id.gift_name);       //礼品名称
			mHodler.layout = convertView.findViewById(R.id.layout_top);            //布局
			mHodler.giftCheckBox = (CheckBox) convertView.findViewById(R.id.gift_checkBox);//Checkbox
			convertView.setTag(mHodler);
			
		}else{ 
			mHodler = (ViewHolder) convertView.getTag();
		}
		
		GiftCouponItem giftItem = giftCouponList.get(position);
		if(giftItem != null){
			LogUtils.I("TAG", "Amount==="+giftItem.getAmount());
			mHodler.giftFund.setText(NumberFormatUtils.MoneyFormat(giftItem.getAmount()));
		    
			// The dashes become dots and the validity line is set only when both dates contain a
			// dash; otherwise a recycled row keeps its previous text.
			if(giftItem.getBegDT().contains("-") && giftItem.getEndDT().contains("-")){
				String newBegDT = giftItem.getBegDT().replace("-", ".");
				String newEndDT = giftItem.getEndDT().replace("-", ".");
				LogUtils.I("TAG", "Remark==="+giftItem.getRemark());
				mHodler.giftTime.setText("有效期："+newBegDT+"-"+newEndDT);
			}
			mHodler.giftName.setText(giftItem.getRemark());
			LogUtils.I("TAG", "mIndex==="+mIndex);
			
			// In "我的礼品劵" mode, use states 1 to 3 only set a background and return early, while
			// state 0 or other values fall through to the checkbox block; "礼品劵" always reaches it,
			// and other modes return before it.
			switch (mIndex) {
			case "我的礼品劵":
				 if(giftItem.getUseState()!=0){
					if(giftItem.getUseState() == 1){
						
						mHodler.layout.setBackgroundResource(R.drawable.ticket);//未使用
						return convertView;
						
					}else if(giftItem.getUseState() == 2){
						
						mHodler.layout.setBackgroundResource(R.drawable.ticket_noclick);//过期
						return convertView;
						
					}else if(giftItem.getUseState() == 3){
						
						mHodler.layout.setBackgroundResource(R.drawable.ticket_noclick);//已使用
						return convertView;
						
					}
				}
				break;
			case "礼品劵":
				break;
			default:
				return convertView;
			}
				
			// Hidden first so rows whose isUse is not 1 never show a checkbox left visible by a
			// recycled view.
			mHodler.giftCheckBox.setVisibility(View.GONE);
			if(giftItem.getIsUse()!=0){
				if(giftItem.getIsUse() == 1){
					
					mHodler.layout.setBackgroundResource(R.drawable.ticket);//可选
					mHodler.giftCheckBox.setVisibility(View.VISIBLE);
					LogUtils.I("NSB02","礼品劵 temp == "+temp);
					// A redraw of the checked row adds its card number and amount only when the
					// card number is not already listed; remove() drops only one occurrence per
					// call.
					mHodler.giftCheckBox.setOnCheckedChangeListener(null);
					// The listener was cleared just above, so these setChecked calls cannot fire a
					// listener left from the row this view showed before.
					if(temp == position){
						
						mHodler.giftCheckBox.setChecked(true);
						if(!mCardNo.contains(giftItem.getCardNo())){
							mCardNo.add(giftItem.getCardNo());
							mAmounts.add(Double.valueOf(giftItem.getAmount()));
						}
						
					}else{
						
						mHodler.giftCheckBox.setChecked(false);
						mCardNo.remove(giftItem.getCardNo());
						mAmounts.remove(Double.valueOf(giftItem.getAmount()));
						
					}
					
					// Attached only after the checked state is set, so setting the state does not
					// count as a user click.
					setCheckEvent(position,mHodler,giftItem);
					
				}else{
					
					mHodler.layout.setBackgroundResource(R.drawable.ticket_noclick);//不可选
					
				}
			} 
			
		}
		
		return convertView;
	}
	

	/**
	 * 复选中回显
	 */
	private void showChoice() {
	
		// Picks the first row whose card number equals cardNO; with a null or empty cardNO, no
		// list, or no match, temp stays as it was.
		if(cardNO != null && !cardNO.isEmpty()){
			
			if(giftCouponList != null){
				
				LogUtils.I("NSB02"," showChoice cardNO==="+cardNO);
				for(int i = 0 ; i < giftCouponList.size(); i++){
					
					if(cardNO.equals(giftCouponList.get(i).getCardNo())){
						
						temp = i ;
						LogUtils.I("NSB02","礼品劵 temp3 == "+temp);
						notifyDataSetChanged();
						break;
						
					}
				}
				
			}
			
		}
	}

	/**
	 * 设置CheckBox监听事件
	 */
	private void setCheckEvent(final int position , final ViewHolder mHodler, final GiftCouponItem giftItem) {
		
		if(giftItem != null){
			
			if(mHodler != null){
				
				if(position != -1){
					
					// The position becomes the checkbox id so findViewById(temp) can reach the
					// previously chosen box. mContext is cast to GiftCouponManagerActivity, so the
					// adapter must be built with that activity.
					mHodler.giftCheckBox.setId(position);
					LogUtils.I("NSB02", "CheckBox position="+position+"  ,  CheckBox id="+mHodler.giftCheckBox.getId());
					mHodler.giftCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {		
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					    	           
					    	           if(isChecked){
					    	        	   
					    	        	   // The previous box is unchecked first; its own listener
					    	        	   // then removes that coupon from both lists and resets
					    	        	   // temp to -1 before temp moves to this box.
					    	        	   if(temp!=-1){
					    	        		   
											 LogUtils.I("NSB02", "CheckBox temp2="+temp);
											 Activity activity = (GiftCouponManagerActivity) mContext;
											 CheckBox tempCheckBox = (CheckBox) activity.findViewById(temp);
											 if(tempCheckBox != null){
												 tempCheckBox.setChecked(false);
											 }
										}
					    	        	    temp = buttonView.getId();
					    	        	    mCardNo.add(giftItem.getCardNo());
					    				    mAmounts.add(Double.valueOf(giftItem.getAmount()));
					    	           }else{
					    	        	    // Unchecking removes this coupon from both lists and
					    	        	    // clears temp only when this box was the chosen one.
					    	        	    Activity activity = (GiftCouponManagerActivity) mContext;
										    CheckBox tempCheckBox = (CheckBox) activity.findViewById(temp);
										    if(tempCheckBox != null){
												 tempCheckBox.setChecked(false);
											}
										   mCardNo.remove(giftItem.getCardNo());
										   mAmounts.remove(Double.valueOf(giftItem.getAmount()));	
										   if(temp == buttonView.getId()){
											   temp = -1;
										   }
					    	           }
					    		}				
						});
				  }			
		      }
		}
		
		
	}

	/**
	 * Neither temp nor the chosen lists are reset, so temp keeps naming a position in the new
	 * list.
	 */
	public void resetData(List<GiftCouponItem> giftCouponList) {
		this.giftCouponList = giftCouponList;
		notifyDataSetChanged();		
	}

	/**
	 * showChoice turns the card number into temp, and the redraw makes getView add that coupon to
	 * the lists.
	 */
	public void setCheckContent(String mGiftCoupon) {

		this.cardNO = mGiftCoupon;
		showChoice();
		notifyDataSetChanged();
	}

	/**
	 * Stored as the row's tag so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		CheckBox giftCheckBox;
		TextView giftName;
		TextView giftTime;
		TextView giftFund;
		View layout;
	}
}
