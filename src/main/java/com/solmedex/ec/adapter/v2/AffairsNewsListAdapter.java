/*
 * Shows news items as rows with a title and an image, and passes taps to an optional
 * ThemeItemCallBack. The list starts empty. setData or the two-argument constructor swaps it, and
 * setData also redraws. A null list counts as zero rows. Each getView call inflates a new row,
 * stores a MyViewHolder in its tag and sets a click listener. It then makes the image half as tall
 * as the reported width, sets the title and loads the image URL with Glide.
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.Inews;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class AffairsNewsListAdapter extends BaseAdapter {
    
    private static final String TAG = "AffairsNewsListAdapter";
    
    private List<Inews> newsList = new ArrayList<Inews>();
    private Context context;
    private ThemeItemCallBack callBack;
    
    public interface ThemeItemCallBack
    {
    	public void onItemClick(Inews newsInfo);
    }
    
    public AffairsNewsListAdapter(Context context) {
    	this.context = context;
    }

    /**
     * Stores the list itself, so edits to it show only after setData or notifyDataSetChanged.
     */
    public AffairsNewsListAdapter(Context context,List<Inews> newsList) {
    	this.newsList = newsList;
    	this.context = context;
    }

    public void setData(List<Inews> list) {
        this.newsList = list;
        this.notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		if (newsList != null && newsList.size() > 0) {
            return newsList.get(position);
        }
		return null;
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		// convertView is ignored, so a new row and holder are built on every call.
		View newsView = LayoutInflater.from(context).inflate(R.layout.item_affairs_news_list, parent, false);
		MyViewHolder holder = null;
		if (newsView.getTag() == null) {
			holder = new MyViewHolder(newsView);
			newsView.setTag(holder);
		} else {
			holder = (MyViewHolder) newsView.getTag();
		}
		
		if(holder != null && newsList != null && newsList.size() > position)
        {
			final Inews newsInfo = newsList.get(position);			
			// The callback is checked when the row is clicked, so setCallBack takes effect without
			// rebinding. Each listener always sends the item bound here.
			newsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					if (callBack != null) {
						callBack.onItemClick(newsInfo);
					}
				} 
			});
			LogUtils.I(TAG, "onBindViewHolder call settext " + newsInfo.getName());
			
			// The height is half the reported width, truncated: a width of 720 gives a
			// 360-pixel-tall image that spans the parent width.
			int imageHeight = (int) (ApplicationUtil.getApkInfo(context).width / 2f);
			// 创建layout参数对象
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
			// 设置layout参数
			holder.news_image.setLayoutParams(layoutParams);
			
			holder.news_title.setText(newsInfo.getName());
			Glide.with(context)
            .load(newsInfo.getImgUrl())
            .into(holder.news_image);
			
			
        }
        return newsView;
	}
	
	public ThemeItemCallBack getCallBack()
    {
    	return callBack;
    }
    
    public void setCallBack(ThemeItemCallBack callBack)
    {
    	this.callBack = callBack;
    }
    
    class MyViewHolder extends RecyclerView.ViewHolder
    {
    	// 新闻标题
    	TextView news_title;
    	// 图片
    	ImageView news_image;
    	LinearLayout news_item;
    	
    	/**
    	 * Looks up the title, image and item container once for the freshly inflated row.
    	 */
    	public MyViewHolder(View view) 
    	{
			super(view);
			news_title = (TextView) view.findViewById(R.id.news_title);
			news_image = (ImageView) view.findViewById(R.id.news_image);
			news_item = (LinearLayout)view.findViewById(R.id.news_item);
		}    	
    }
    
}
