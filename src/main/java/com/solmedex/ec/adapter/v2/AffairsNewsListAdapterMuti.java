/*
 * Feeds a ListView whose first row is an auto-turning ad banner, whose second row is a horizontal
 * strip of news categories, and whose remaining rows are news items. The position picks the row
 * kind: 0 and 1 are fixed, and each position from 2 on maps to newsList at position minus 2.
 * setData supplies the news and category lists, and setBannerData or setNewsTypeData supplies the
 * banner items; each calls notifyDataSetChanged so getView rebuilds the rows from those fields.
 * Banner taps open a web page for theme ads, category taps start AffairsListActivity with the
 * chosen type, and news taps go to the ThemeItemCallBack set by the owner.
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ad.ConvenientBanner;
import com.app.ad.holder.CBViewHolderCreator;
import com.app.ad.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IbaseAD;
import com.solmedex.ec.bean.viewDojo.Inews;
import com.solmedex.ec.bean.viewDojo.impl.NewsType;
import com.solmedex.ec.http.NetworkImageHolderView2;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.v2.affairs.AffairsListActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class AffairsNewsListAdapterMuti extends BaseAdapter {
    /**
     * Three row kinds. The constants also act as positions, because getItemViewType compares the
     * position itself against TYPE_TITLE and TYPE_TYPE.
     */
    private static final int TYPE_COUNT = 3;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TYPE = 1;
    private static final int TYPE_CONTENT = 2;
    private static final String TAG = "AffairsNewsListAdapter";
    private Context context;
    /**
     * Starts empty, so getCount gives 2 before setData is called; a null list passed later also
     * gives 2.
     */
    private List<Inews> newsList = new ArrayList<>();
    private List<NewsType> newsTypes;
    private ThemeItemCallBack callBack;

    /**
     * Banner items shown by the ConvenientBanner in row 0. The banner click listener indexes this
     * list by the tapped page position.
     */
    private List<IbaseAD> data = new ArrayList<>();

    /**
     * Replaced each time row 1 is built. The category click handler reads this field at tap time,
     * so it sees the data of the latest adapter.
     */
    private AffairsNewsTypeListViewAdapter typeAdapter;

    /**
     * Handles taps on banner pages. It returns on a null or empty list; for an item of type 1 it
     * opens WebHtmlActivity on a fixed page address with the item's link appended as the id value,
     * and items of other types do nothing.
     */
    private OnItemClickListener adItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {//点击了AD主题

            if (data == null || data.size() <= 0) {
                return;
            }
            IbaseAD adItem = data.get(position);

            if (adItem != null) {
                if (adItem.getType() == 1) {//主题
                    // The link is concatenated as-is, with no URL encoding.
                    String webloadUrl = "http://www.shop.example/cms/html/index.html?id=" + adItem.getLink();
                    WebHtmlActivity.startActivity(context, webloadUrl, "主题", false);
                }
            }
        }
    };

    /**
     * Leaves newsList empty and newsTypes null until setData is called.
     */
    public AffairsNewsListAdapterMuti(Context context) {
        this.context = context;
    }

    public AffairsNewsListAdapterMuti(Context context, List<Inews> newsList) {
        this.newsList = newsList;
        this.context = context;
    }

    public void setData(List<Inews> newsList, List<NewsType> newsTypes) {
        this.newsList = newsList;
        this.newsTypes = newsTypes;
        notifyDataSetChanged();
    }

    public void setBannerData(List<IbaseAD> d) {
        this.data = d;
        notifyDataSetChanged();
    }

    /**
     * Writes the same field as setBannerData, so the list becomes the row 0 banner data; the
     * category strip comes only from setData.
     */
    public void setNewsTypeData(List<IbaseAD> d) {
        this.data = d;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The check uses the position, not the item, so only positions 0 and 1 get the banner and
        // category rows; for example, position 5 falls through to TYPE_CONTENT.
        if (position == TYPE_TITLE) {
            return TYPE_TITLE;
        } else if (position == TYPE_TYPE) {
            return TYPE_TYPE;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // Two fixed rows plus one per news item: with 5 items, 3 + 5 - 1 = 7 rows, at positions 0
        // to 6.
        return newsList == null ? 2 : TYPE_COUNT + newsList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        // Subtracts TYPE_CONTENT (2) to skip the fixed rows, so position 2 returns newsList item
        // 0. Fixed rows and an empty list return null.
        if (position >= TYPE_CONTENT) {
            if (newsList != null && newsList.size() > 0) {
                return newsList.get(position - TYPE_CONTENT);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE: {
                // A new row is inflated on every call, so getTag() is null here and a fresh holder
                // is attached. The else branch runs only if the inflated layout already carries a
                // tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_top_banner_item, parent, false);

                TitleViewHolder holder;
                if (convertView.getTag() == null) {
                    holder = new TitleViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (TitleViewHolder) convertView.getTag();
                }

                // 初始化头部广告轮播
                int bannerW = ApplicationUtil.getApkInfo(context).width;
                // Height is half the screen width, giving a 2:1 banner; for example, a width of
                // 1080 px gives 540 px.
                int bannerH = (int) (bannerW / 2.0f);
                LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerH);
                holder.mADBanner.setLayoutParams(bannerLp);

                // Hands the whole data list to the banner each time row 0 is built, with
                // NetworkImageHolderView2 rendering each page.
                holder.mADBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView2>() {
                    @Override
                    public NetworkImageHolderView2 createHolder() {
                        return new NetworkImageHolderView2();
                    }
                }, data)
                        //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        //设置点击监听事件
                        .setOnItemClickListener(adItemClickListener)
                        .setCanLoop(true);//设置可以循环滚动

                // 每５秒钟换一次广告
                holder.mADBanner.startTurning(5000);

                break;
            }

            case TYPE_TYPE: {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_theme_item, parent, false);

                TypeViewHolder holder;
                if (convertView.getTag() == null) {
                    holder = new TypeViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (TypeViewHolder) convertView.getTag();
                }


                // Creates a new category adapter each time row 1 is built and replaces the
                // typeAdapter field; its list is the newsTypes given to setData.
                typeAdapter = new AffairsNewsTypeListViewAdapter(context);
                holder.mRecyclerView.setAdapter(typeAdapter);
                holder.mRecyclerView.setHasFixedSize(true);

                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // The horizontal layout lets the categories scroll sideways inside the list row.
                holder.mRecyclerView.setLayoutManager(manager);

                typeAdapter.setData(newsTypes);

                typeAdapter.setOnItemClick(new AffairsNewsTypeListViewAdapter.ItemClick() {
                    @Override
                    public void OnClickListener(int index) {
                        // Returns if no category list is set. The index is the bound position
                        // reported by AffairsNewsTypeListViewAdapter.
                        if (typeAdapter.getData() == null) {
                            return;
                        }

                        NewsType type = typeAdapter.getData().get(index);

                        Intent intent = new Intent(context, AffairsListActivity.class);
                        // AffairsListActivity receives the category id and name as themeId and
                        // themeName, with themeFrom fixed at 0.
                        intent.putExtra("themeId", type.getTypeId());
                        intent.putExtra("themeName", type.getName());
                        intent.putExtra("themeFrom", 0);
                        context.startActivity(intent);
                    }
                });

                break;
            }

            case TYPE_CONTENT: {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_affairs_news_list, parent, false);

                MyViewHolder holder;
                if (convertView.getTag() == null) {
                    holder = new MyViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (MyViewHolder) convertView.getTag();
                }

                // Maps this position to newsList at position - 2. The click listener captures this
                // item, so a tap reports the row's own news entry.
                final Inews newsInfo = (Inews) getItem(position);

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Taps are dropped until setCallBack has been called.
                        if (callBack != null) {
                            callBack.onItemClick(newsInfo);
                        }
                    }
                });

                {
                    LogUtils.I(TAG, "onBindViewHolder call settext " + newsInfo.getName());
                    holder.news_title.setText(newsInfo.getName());

                    int bannerW = ApplicationUtil.getApkInfo(context).width;
                    // Uses the same 2:1 sizing as the banner, so each news image is full width and
                    // half as tall.
                    int bannerH = (int) (bannerW / 2.0f);
                    LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerH);
                    holder.news_image.setLayoutParams(bannerLp);

                    // Glide loads the image URL into the resized ImageView.
                    Glide.with(context).load(newsInfo.getImgUrl()).into(holder.news_image);
                }
                break;
            }

        }

        return convertView;
    }

    public ThemeItemCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ThemeItemCallBack call) {
        callBack = call;
    }

    public interface ThemeItemCallBack {
        void onItemClick(Inews newsInfo);
    }

    /**
     * Holders are stored only as view tags; they extend RecyclerView.ViewHolder, but this
     * BaseAdapter never passes them to a RecyclerView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout news_item;
        ImageView news_image;
        TextView news_title;

        public MyViewHolder(View root) {
            super(root);
            news_title = (TextView) root.findViewById(R.id.news_title);
            news_image = (ImageView) root.findViewById(R.id.news_image);
            news_item = (LinearLayout) root.findViewById(R.id.news_item);
        }
    }

    /**
     * Holds the RecyclerView that shows the category strip in row 1.
     */
    class TypeViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;

        public TypeViewHolder(View root) {
            super(root);

            mRecyclerView = (RecyclerView) root.findViewById(R.id.new_type_list);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        ConvenientBanner mADBanner;

        public TitleViewHolder(View root) {
            super(root);

            mADBanner = (ConvenientBanner) root.findViewById(R.id.local_ad);
        }
    }
}
