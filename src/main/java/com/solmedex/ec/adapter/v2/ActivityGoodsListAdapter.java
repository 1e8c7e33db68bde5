/*
 * Shows promotion goods as rows with a name and an image, and passes taps to an optional
 * GoodsItemCallBack. The list starts as an empty ArrayList. The two-argument constructor or
 * setData replaces it, and setData also redraws. getCount treats null as empty. Each getView call
 * inflates a new row, wraps it in MyViewHolder to find the two children, sets the name and starts
 * a Glide load of the image URL.
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityGoodsListAdapter extends BaseAdapter {
    
    private static final String TAG = "ActivityGoodsListAdapter";
    
    private List<IindexGoodsInfo> goodsList = new ArrayList<IindexGoodsInfo>();
    private Context context;
    private GoodsItemCallBack callBack;
    
    public interface GoodsItemCallBack
    {
    	public void onItemClick(IindexGoodsInfo goodsInfo);
    }
    
    public ActivityGoodsListAdapter(Context context) {
    	this.context = context;
    }

    /**
     * Uses the passed list directly; null gives zero rows.
     */
    public ActivityGoodsListAdapter(Context context,List<IindexGoodsInfo> goodsList) {
    	this.goodsList = goodsList;
    	this.context = context;
    }

    public void setData(List<IindexGoodsInfo> goodsList) {
        this.goodsList = goodsList;
        this.notifyDataSetChanged();
    }    
    public List<IindexGoodsInfo> getData() {
    	return goodsList;
    }
    
	@Override
	public int getCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		if (goodsList != null && goodsList.size() > 0) {
            return goodsList.get(position);
        }
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		// convertView is not used, so each call inflates the layout and looks up the child views
		// again.
		View newsView = LayoutInflater.from(context).inflate(R.layout.item_activity_promotion_goods, parent, false);
		MyViewHolder holder = new MyViewHolder(newsView);
		
		if(goodsList != null && goodsList.size() > position)
        {
			final IindexGoodsInfo goodsInfo = goodsList.get(position);
			
			// The listener is attached only if a callback is already set at bind time. A callback
			// set later reaches only rows bound after that.
			if(this.callBack != null)
			{
				newsView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						callBack.onItemClick(goodsInfo);
					} 
				});				
			}
			LogUtils.I(TAG, "onBindViewHolder call settext " + goodsInfo.getName());
			holder.goods_name.setText(goodsInfo.getName());
			Glide.with(context)
            .load(goodsInfo.getImgUrl())
            .into(holder.goods_image);
        }
        return newsView;
	}
	
	public GoodsItemCallBack getCallBack()
    {
    	return callBack;
    }
    
    public void setCallBack(GoodsItemCallBack callBack)
    {
    	this.callBack = callBack;
    }
    
    /**
     * Holds the two looked-up child views for a row of this BaseAdapter; it is not stored in the
     * view's tag.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
    	TextView goods_name;
    	ImageView goods_image;
    	
    	public MyViewHolder(View view) 
    	{
			super(view);
			goods_name = (TextView) view.findViewById(R.id.goods_name);
			goods_image = (ImageView) view.findViewById(R.id.goods_image);
		}    	
    }
        
}
