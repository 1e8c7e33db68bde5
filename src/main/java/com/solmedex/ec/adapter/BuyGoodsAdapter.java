/*
 * Fills a list of purchase requests, each row showing the goods name and a one-line summary of
 * origin regions, supply type, quantity with unit, and price range. Region ids in the origin field
 * are comma-separated and are turned into names through RegionDaoUtil before display. The list is
 * held by reference from the constructor or setData, and getCount, getItem and getView read it
 * directly, with a null list counted as empty.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.resp.goods.GoodsBuyInfoQueryResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.SelectableRoundedImageView;

import java.util.List;

public class BuyGoodsAdapter extends BaseAdapter {
	private static final String TAG = "BuyGoodsAdapter";
	private List<GoodsBuyInfoQueryResp.GoodsBuyData> goodsList;
	private Context context;
	private LayoutInflater inflater;
	

	public BuyGoodsAdapter(Context context, List<GoodsBuyInfoQueryResp.GoodsBuyData> goodslist ) {
		this.goodsList = goodslist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(List<GoodsBuyInfoQueryResp.GoodsBuyData> goodslist) {
		goodsList = goodslist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return (goodsList==null || goodsList.size()<=0)?0 :goodsList.size();
	}
	@Override
	public Object getItem(int position) {
		// Only null and empty lists are guarded; a position past the end of a non-empty list is
		// passed to get as is.
		return (goodsList==null || goodsList.size()<=0)? null :goodsList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			// Inflated against the parent without attaching, then given list layout params so the
			// row spans the full width and wraps its height.
			convertView = inflater.inflate(R.layout.buy_goods_listview_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsname);
			viewHolder.goodsFormat = (TextView) convertView.findViewById(R.id.goodsformat);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Rows past the end of the list, or whose item is null, are returned with whatever text
		// the recycled view last held.
		if( goodsList != null &&  goodsList.size() > position && goodsList.get(position)!=null) {
			GoodsBuyInfoQueryResp.GoodsBuyData goodsitem = goodsList.get(position);
			if( goodsitem!=null ) {
				if( TextUtils.isEmpty(goodsitem.getName()) ||
						TextUtils.isEmpty(goodsitem.getOrigininfo()) || TextUtils.isEmpty(goodsitem.getOrigintype()) ||
						TextUtils.isEmpty(goodsitem.getBuynum()+"") ||
						TextUtils.isEmpty(goodsitem.getBuyunitcode()) ) {
					// Any missing field shows the row with its texts cleared.
					viewHolder.goodsName.setText("");
					viewHolder.goodsFormat.setText("");
				}else {
					viewHolder.goodsName.setText(goodsitem.getName());
					String ordersum = goodsitem.getBuynum()+"";
					String origintypeString = "";
					String origintype = goodsitem.getOrigintype();
					// Origin type "1" is labelled 期货 (futures); any other value is labelled 现货
					// (spot).
					if("1".equals(origintype)){
						origintypeString = "期货";
					}else{
						origintypeString = "现货";
					}
					String origininfo = goodsitem.getOrigininfo();
					String originString = originCode2Name(origininfo);
					String buyunitcode = goodsitem.getBuyunitcode();
					
					// Low and high price are joined with a hyphen, e.g. 10 and 20 give "10-20".
					String priceString = goodsitem.getLowprice() + "-" + goodsitem.getTopprice();
					viewHolder.goodsFormat.setText("产地："+originString +
							"  货源类型："+origintypeString +
							"  采购量："+ ordersum + "/" +buyunitcode +
							"  采购价："+priceString);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Turns a comma-separated list of region ids into their names joined by commas; null or empty
	 * input returns null. Each id before a comma is looked up inside the loop, and the text after
	 * the last comma is looked up once the loop ends.
	 */
	private String originCode2Name(String origininfo) {
		String citynames = null;
		if( TextUtils.isEmpty(origininfo) ) {
		}else {
			LogUtils.I("NSB02", "getCityName origininfo = "+ origininfo);
			String tempString = origininfo;
			citynames = "";
			// For "12,34": the first pass takes "12", and because the comma is neither last nor
			// second-to-last, the name of 12 plus a comma is appended and "34" is left; the final
			// lookup appends the name of 34, giving "name12,name34".
			while ( tempString.indexOf(",") != -1 ) {
				String city = tempString.substring(0,tempString.indexOf(","));
				// A comma in the last position, as in "12,", appends the name and a comma and
				// leaves an empty string for the lookup after the loop.
				if( tempString.indexOf(",") == (tempString.length()-1)) {
					citynames += RegionDaoUtil.getNameById(Integer.valueOf(city)) + ",";
				}else if( tempString.indexOf(",")== (tempString.length()-2)) {
					citynames += RegionDaoUtil.getNameById(Integer.valueOf(city)) + ",";
				}else if( tempString.indexOf(",")+1 == tempString.length()) {
					citynames += RegionDaoUtil.getNameById(Integer.valueOf(city));
				}else if( tempString.indexOf(",")+2 == tempString.length()) {
					citynames += RegionDaoUtil.getNameById(Integer.valueOf(city));
				}else {
					citynames += RegionDaoUtil.getNameById(Integer.valueOf(city)) + ",";
				}
				
				LogUtils.I("NSB02", "getCityName city id = "+ city);
				tempString = tempString.substring(tempString.indexOf(",")+1, tempString.length());
			}
			
			// A parse failure of the last part is caught and printed, so input ending in a comma
			// such as "12," returns "name12,". Ids before a comma are parsed outside this try, and
			// an exception there leaves the method.
			try {
				citynames += RegionDaoUtil.getNameById(Integer.valueOf(tempString));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			LogUtils.I("NSB02", "getCityName citynames = "+ citynames);
		 }
		return citynames;
	}

	class ViewHolder{
		TextView goodsName;
		TextView goodsFormat;
		SelectableRoundedImageView goodsImage;
	}
}
