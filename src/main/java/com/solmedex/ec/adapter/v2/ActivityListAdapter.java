/*
 * Lists activities as rows with a title, a date range and a banner image, and sends taps to an
 * optional ActivityItemCallBack. The list starts empty and is replaced by the two-argument
 * constructor or by setData, which also redraws. getCount treats null as empty. Each getView call
 * inflates a fresh row and puts a MyViewHolder in its tag. It then fills the title and a
 * start-to-end time string, sizes the image from the width ApplicationUtil.getApkInfo reports, and
 * starts a Glide load.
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
import com.solmedex.ec.bean.viewDojo.IactivityInfo;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    
    private static final String TAG = "ActivityListAdapter";
    
    private List<IactivityInfo> activityList = new ArrayList<IactivityInfo>();
    private Context context;
    private ActivityItemCallBack callBack;
    
    public interface ActivityItemCallBack
    {
    	public void onItemClick(IactivityInfo activityInfo);
    }
    
    public ActivityListAdapter(Context context) {
    	this.context = context;
    }

    /**
     * Keeps the passed list itself; null gives zero rows.
     */
    public ActivityListAdapter(Context context,List<IactivityInfo> activityList) {
    	this.activityList = activityList;
    	this.context = context;
    }

    public void setData(List<IactivityInfo> list) {
        this.activityList = list;
        this.notifyDataSetChanged();
    }    
    public List<IactivityInfo> getData() {
    	return activityList;
    }
    
	@Override
	public int getCount() {
		return activityList == null ? 0 : activityList.size();
	}

	@Override
	public Object getItem(int position) {
		if (activityList != null && activityList.size() > 0) {
            return activityList.get(position);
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
		
		// convertView is not consulted. The holder comes from the tag of this freshly inflated
		// view, or is created and stored there.
		View themeView = LayoutInflater.from(context).inflate(R.layout.item_activity_list, parent, false);
		MyViewHolder holder = null;
		if (themeView.getTag() == null) {
			holder = new MyViewHolder(themeView);
			themeView.setTag(holder);
		} else {
			holder = (MyViewHolder) themeView.getTag();
		}
		
		// Rows whose position is beyond the list keep the layout's default content.
		if(holder != null && activityList != null && activityList.size() > position)
        {
			final IactivityInfo activityInfo = activityList.get(position);
			
			// The listener is attached only when a callback exists at bind time, so setCallBack
			// before setData covers every row.
			if(this.callBack != null)
			{
				themeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						callBack.onItemClick(activityInfo);
					} 
				});				
			}
			LogUtils.I(TAG, "onBindViewHolder call settext " + activityInfo.getActivityName());
			holder.activity_title.setText(activityInfo.getActivityName());
			// Treats a missing time as empty and keeps the first 11 characters; for "2020-01-01
			// 10:00:00" that leaves "2020-01-01 " with its trailing space.
			String startTime = activityInfo.getStartTime() == null ? "" : activityInfo.getStartTime();
			if (startTime.length() > 11) {
				startTime = activityInfo.getStartTime().substring(0, 11);
			}
			// The end time gets the same null-to-empty handling and the same cut to 11 characters
			// as the start time.
			String endTime = activityInfo.getEndTime() == null ? "" : activityInfo.getEndTime();
			if (endTime.length() > 11) {
				endTime = activityInfo.getEndTime().substring(0, 11);
			}
			
			// Joins the two trimmed times with 至 between them. When both times are missing, the
			// text is just 至.
			holder.activityTime.setText(startTime + "至" + endTime);
			
			// The height is half the reported width, truncated to an int: a width of 1081 gives
			// 540. The image then spans the parent width at that height.
			int imageHeight = (int) (ApplicationUtil.getApkInfo(context).width / 2f);
			// 创建layout参数对象
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
			// 设置layout参数
			holder.activity_image.setLayoutParams(layoutParams);
			Glide.with(context)
            .load(activityInfo.getImgUrl())
            .into(holder.activity_image);
        }
        return themeView;
	}
	
	public ActivityItemCallBack getCallBack()
    {
    	return callBack;
    }
    
    public void setCallBack(ActivityItemCallBack callBack)
    {
    	this.callBack = callBack;
    }
    
    /**
     * Holds the title, time and image views looked up once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
    	TextView activity_title;
    	TextView activityTime;
    	ImageView activity_image;
    	
    	public MyViewHolder(View view) 
    	{
			super(view);
			activity_title = (TextView) view.findViewById(R.id.activity_title);
			activityTime = (TextView) view.findViewById(R.id.activityTime);
			activity_image = (ImageView) view.findViewById(R.id.activity_image);
		}    	
    }
    
}
