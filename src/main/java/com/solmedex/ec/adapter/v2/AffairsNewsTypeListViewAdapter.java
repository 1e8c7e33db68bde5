/*
 * Binds a list of NewsType entries to a RecyclerView, with one inflated item per entry showing its
 * name and image. setData swaps the list and refreshes, and getData returns it so a click handler
 * can look up the entry. Each item's tap reports its bound position through the ItemClick callback
 * registered with setOnItemClick, and the caller maps that index back into getData().
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.impl.NewsType;
import com.solmedex.ec.utils.LogUtils;

import java.util.List;

public class AffairsNewsTypeListViewAdapter extends RecyclerView.Adapter<AffairsNewsTypeListViewAdapter.MyViewHolder> {
    private static final String TAG = "newsTypeRecyclerViewAdapter";
    private Context context;
    private List<NewsType> newsList;
    private ItemClick mItemClick;

    public AffairsNewsTypeListViewAdapter(Context context) {
        this.context = context;
        LogUtils.I(TAG, "newsTypeRecyclerViewAdapter create");
    }

    /**
     * Notifies only when the list has entries; a null or empty list shows nothing.
     */
    public AffairsNewsTypeListViewAdapter(Context context, List<NewsType> newsList) {
        this.context = context;
        LogUtils.I(TAG, "newsTypeRecyclerViewAdapter create");
        this.newsList = newsList;
        if (newsList != null && newsList.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setData(List<NewsType> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    public List<NewsType> getData() {
        return this.newsList;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 items.
        if (newsList != null && newsList.size() > 0) {
            return newsList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (holder != null) {
            // Skips binding when the position is past the end of the list, leaving whatever the
            // holder showed before.
            if (newsList != null && newsList.size() > position) {
                NewsType newsType = newsList.get(position);
                LogUtils.I(TAG, "onBindViewHolder call settext " + newsType.getName());
                holder.news_type_title.setText(newsType.getName());
                Glide.with(context).load(newsType.getImgUrl()).into(holder.news_type_image);

                // The listener captures the position at bind time and does nothing until
                // setOnItemClick has supplied a callback.
                holder.news_type_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemClick != null) {
                            mItemClick.OnClickListener(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_affairs_news_type_list with the parent's context without attaching it. The
        // holder then looks up the title, the image and the clickable container.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_affairs_news_type_list, parent, false);
        MyViewHolder holder = new MyViewHolder(root);
        if (root != null) {
            LogUtils.I(TAG, "onCreateViewHolder call ");
            holder = new MyViewHolder(root);
            return holder;
        } else {
            return null;
        }
    }

    public void setOnItemClick(ItemClick call) {
        mItemClick = call;
    }

    /**
     * Ids equal positions, so an id does not follow its entry if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called with the adapter position of the tapped item.
     */
    public interface ItemClick {
        void OnClickListener(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout news_type_item;
        ImageView news_type_image;
        TextView news_type_title;

        public MyViewHolder(View root) {
            super(root);
            news_type_title = (TextView) root.findViewById(R.id.news_type_title);
            news_type_image = (ImageView) root.findViewById(R.id.news_type_image);
            news_type_item = (LinearLayout) root.findViewById(R.id.news_type_item);

        }
    }
}
