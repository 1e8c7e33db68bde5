/*
 * Backs an activity list by holding the list given to setData. getView builds every row anew: it
 * sets the title, resizes the picture to the screen and starts the image load, putting a default
 * icon in place when that load fails.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xutils.common.Callback;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.base.HotActionResp;

import java.util.List;

/**
 * Activity list of the hot-activity and craftsman screens: title and a full-width 16:7 picture
 * per activity. type picks the row layout, Type_LAYOUT_FLOW or Type_LAYOUT_STACK.
 */
public class ActionListAdapter extends BaseAdapter {

    public static final int Type_LAYOUT_FLOW = 0;
    public static final int Type_LAYOUT_STACK = 1;

    private Context context;
    private List<HotActionResp.ActionInfo> datas;
    /**
     * Chosen once in the constructor; any value other than Type_LAYOUT_FLOW picks the stack
     * layout.
     */
    private int type;

    public ActionListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The list is replaced by reference, so passing null clears the list to zero rows.
     */
    public void setData(List<HotActionResp.ActionInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public HotActionResp.ActionInfo getItem(int position) {
        // Returns null for a null list or an out-of-range position, unlike getView, which reads
        // the list directly and relies on the position being below getCount.
        return (datas != null && datas.size() > position && position >= 0) ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a fresh row.
        View view = LayoutInflater.from(context).inflate(type == Type_LAYOUT_FLOW
                ? R.layout.action_list_item : R.layout.action_list_item_ex, parent, false);
        TextView title = (TextView) view.findViewById(R.id.action_title);
        final ImageView image = (ImageView) view.findViewById(R.id.action_image);
        // These activities carry no time span, so the time line stays hidden.
        view.findViewById(R.id.tv_time).setVisibility(View.GONE);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The height is 7/16 of the width: on a 1080-pixel screen, 1080 / 16 = 67.5, times 7 =
        // 472.5, cast down to 472. These params assume the image sits inside a LinearLayout.
        image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (7 * (screenWidth / (float) 16))));

        HotActionResp.ActionInfo info = datas.get(position);
        title.setText(info.getTitle());
        // Only onError acts, so a picture that loads needs no further step.
        x.image().bind(image, info.getImgurl(), new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                image.setImageResource(R.drawable.icon_default);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        return view;
    }
}
