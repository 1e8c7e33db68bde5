/*
 * Lets the user drill down through region levels, starting from provinces, and returns the chosen
 * path. loadData styles the title, creates SiteClassAdapter and requests the province list. Each
 * tap then requests the children of the tapped region through getRegionInfo. A successful response
 * appends the tapped id to mSiteIdList and the name to mSiteName. If the region has children they
 * replace the list and the title; if it has none, the joined name and the id list go back with
 * RESULT_OK and the screen finishes. Each non-empty list received is also passed to
 * RegionDaoUtil.initCityMapByCity.
 */
package com.solmedex.ec.ui.acct;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.ProvinceRegionReq;
import com.solmedex.ec.http.req.base.RegionReq;
import com.solmedex.ec.http.resp.base.RegionResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseSiteActivity extends BaseActivity {
    private TitleBarView mTitle;
    private PullToRefreshListView listview;
    private SiteClassAdapter mAdapter;

    private List<Map<String,Object>> mSitesList =new ArrayList<Map<String,Object>>();
    private List<RegionResp.RegionInfoItem> mSitesItem;
    /**
     * Space-separated names of the regions tapped so far, null until the first successful tap;
     * tapping "A" and then "B" gives "A B".
     */
    private String mSiteName;
    /**
     * Holds every tapped id whose request succeeded, in tap order, and is sent back as the
     * "siteIdList" extra.
     */
    private ArrayList<Integer> mSiteIdList = new ArrayList<Integer>();
    /**
     * Set before the request is sent, so it changes even when the request then fails.
     */
    private Integer mSiteId;


    @Override
    protected int loadLayout() {
        return R.layout.activity_choose_street;
    }

    @Override
    protected void findView() {

        // This method only looks views up. Title styling and creation of the adapter happen in
        // loadData, so mAdapter is null until loadData runs.
        mTitle=(TitleBarView) $(R.id.street_titlebar);
        listview=(PullToRefreshListView) $(R.id.street_listview);
    }

    @Override
    protected void regListener() {

        mTitle.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitle.setRightClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TitleBarPopWindows popWindMySelf = new TitleBarPopWindows(
                        ChooseSiteActivity.this);
                popWindMySelf.setPopupWidowDropDown(v);
            }
        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               // Positions count the list header, so one is subtracted to get the adapter index.
               int siteId = mAdapter.getItem(position - 1).getId();
                String sitename = mAdapter.getItem(position - 1).getName();
                getRegionInfo(siteId, sitename);
            }
        });
    }


    private void backLastTask(Integer mSiteId) {
        RegionReq req = new RegionReq();
        req.setId(mSiteId);

        HttpUtil.postByUser(req, new HttpBaseCallback<RegionResp>() {

            @Override
            public void onSuccess(RegionResp result) {

                if (HttpErrorUtil.processHttpError(getContext(), result)) {

                    if (mSiteName == null) {
                        mTitle.setTitle("请选择城市");
                    } else {
                        mTitle.setTitle(mSiteName);
                    }

                    if ((result.getData() == null) || (result.getData().isEmpty())) {

                    } else {
                        mAdapter.setDatas(result.getData());
                        RegionDaoUtil.initCityMapByCity(result.getData());
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void loadData() {
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setTitle("请选择城市");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setRightImage(R.drawable.image_more);
        mTitle.setLeftImage(R.drawable.back_selector);
        mAdapter = new SiteClassAdapter(this);
        listview.setAdapter(mAdapter);
        getProvinceInfo();

    }

    @Override
    public void requestServer() {


    }
    /**
     * 获取省列表
     */

    private void getProvinceInfo() {
        ProvinceRegionReq provReq = new ProvinceRegionReq();
        // The province list is requested with post, while child lookups in getRegionInfo use
        // postByUser.
        HttpUtil.post(provReq, new HttpBaseCallback<RegionResp>() {

            @Override
            public void onSuccess(RegionResp result) {

                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // Unlike the child lookup, a null or empty province list still goes to the
                    // adapter, which then shows no rows.
                    mAdapter.setDatas(result.getData());
                    RegionDaoUtil.initCityMapByCity(result.getData());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取地址列表
     */
    private void getRegionInfo(final int siteId, final String sitename) {

        mSiteId = siteId;
        // The id is recorded only after a successful response, together with the name.
        RegionReq req = new RegionReq();
        req.setId(siteId);

        HttpUtil.postByUser(req, new HttpBaseCallback<RegionResp>() {

            @Override
            public void onSuccess(RegionResp result) {

                if (HttpErrorUtil.processHttpError(getContext(), result)) {

                    mSiteIdList.add(siteId);
                    // The first name starts the path; later ones are joined with a space.
                    if (mSiteName == null) {
                        mSiteName = sitename;
                    } else {
                        mSiteName = mSiteName + " " + sitename;
                    }

                    // A region with no children ends the drill-down. Example: tapping province 11
                    // and then its city 1101, which has no children, returns siteIdList [11, 1101]
                    // and siteName "<province> <city>".
                    if ((result.getData() == null) || (result.getData().isEmpty())) {
                        Intent intent = new Intent();
                        intent.putExtra("siteName", mSiteName);
                        intent.putExtra("siteIdList", mSiteIdList);
                        setResult(RESULT_OK, intent);
                        finish();
                        mSiteIdList.clear();
                    } else {
                        mAdapter.setDatas(result.getData());
                        // The title shows only the latest name, while mSiteName keeps the whole
                        // path.
                        mTitle.setTitle(sitename);
                        RegionDaoUtil.initCityMapByCity(result.getData());
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Holds only the current level. Each setDatas replaces the whole list, so earlier levels are
     * not kept, and the back image finishes the screen instead of going up a level.
     */
    class SiteClassAdapter extends BaseAdapter {
        private Context context;
        private List<RegionResp.RegionInfoItem> mSitesItem;

        public SiteClassAdapter(Context context) {
            this.context = context;
        }

        public void setDatas(List<RegionResp.RegionInfoItem> sitesItem) {

            mSitesItem = sitesItem;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mSitesItem != null ? mSitesItem.size() : 0;
        }

        @Override
        public RegionResp.RegionInfoItem getItem(int position) {
            // Returns null for an index at or past the end of the list, or when no list has been
            // set.
            return mSitesItem != null && mSitesItem.size() > position ? mSitesItem
                    .get(position) : null;
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // The row is inflated with no parent.
                convertView = LayoutInflater.from(context).inflate(R.layout.common_area_show_listview, null);
                holder.area = (TextView) convertView.findViewById(R.id.common_content_area);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Same bound as getItem; a position past the end leaves the recycled row's text
            // unchanged.
            if (mSitesItem != null && mSitesItem.size() > position) {
                holder.area.setText(mSitesItem.get(position).getName());
            }
            return convertView;
        }

        class ViewHolder {
            TextView area;
        }
    }
}
