/*
 * Last level of the region picker: lists the streets under an area and returns the one picked.
 * loadData copies area, city and province from the launching intent, puts the area name in the
 * title bar and requests the area's child regions. onSuccess then fills the list through
 * setmStreetsItem. A tap returns RESULT_OK with the street id and name, plus the area, city and
 * province it was opened with when every incoming name was present.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.RegionReq;
import com.solmedex.ec.http.resp.base.RegionResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加收货信息选择街道
 */
public class ChooseStreetActivity extends BaseActivity {
    private TitleBarView mTitle;
    private PullToRefreshListView listview;
    private List<RegionResp.RegionInfoItem> mStreetsItem;
    private List<Map<String, Object>> mStreetsList = new ArrayList<Map<String, Object>>();
    private SimpleAdapter mAdapter;

    /**
     * Values copied from the launching intent; mAreaId is the parent id sent in the request.
     */
    private Integer mAreaId;
    private String mAreaName;
    private Integer mCityId;
    private String mCityName;
    private Integer mProId;
    private String mProName;

    /**
     * Runs once per successful response. packageMap appends to mStreetsList without clearing it,
     * so repeated calls would duplicate rows.
     */
    public void setmStreetsItem(List<RegionResp.RegionInfoItem> mStreetsItem) {
        this.mStreetsItem = mStreetsItem;
        packageMap(mStreetsItem);
        mAdapter = new SimpleAdapter(ChooseStreetActivity.this, mStreetsList,
                R.layout.common_area_show_listview, new String[]{"name"},
                new int[]{R.id.common_content_area});
        listview.setAdapter(mAdapter);
    }
    private void packageMap(List<RegionResp.RegionInfoItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", list.get(i).getName());
            mStreetsList.add(map);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_choose_street;
    }

    @Override
    protected void findView() {
        mTitle = (TitleBarView) $(R.id.street_titlebar);
        listview = (PullToRefreshListView) $(R.id.street_listview);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseStreetActivity.this.finish();
            }
        });
        mTitle.setRightClick(new View.OnClickListener() {
            public void onClick(View v) {
                new TitleBarPopWindows(ChooseStreetActivity.this)
                        .setPopupWidowDropDown(v);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions run one ahead of the data index, so position 1 is item 0.
                int streetId = mStreetsItem.get(position - 1).getId();
                String streetName = mStreetsItem.get(position - 1).getName();
                Intent intent = new Intent();
                // After loadData the ids are unboxed ints and never null, so the three names alone
                // decide whether the six location keys are added.
                if(mAreaId != null && mCityId != null && mCityName != null && mProId !=null && mProName != null
                        && mAreaName != null) {
                    //应设置处理后的省市区地址
                    intent.putExtra("cityid", mCityId);
                    intent.putExtra("cityname", mCityName);
                    intent.putExtra("provinceid", mProId);
                    intent.putExtra("provincename", mProName);

                    intent.putExtra("areaid", mAreaId);
                    intent.putExtra("areaname", mAreaName);
                }
                intent.putExtra("streetid", streetId);
                intent.putExtra("streetname", streetName);
                setResult(RESULT_OK, intent);
                ChooseStreetActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        // Missing ids become 0. A missing name stays null, and any null name drops all six
        // location keys from the result.
        mAreaId = intent.getIntExtra("areaid", 0);
        mAreaName = intent.getStringExtra("areaname");
        mCityId = intent.getIntExtra("cityid", 0);
        mCityName = intent.getStringExtra("cityname");
        mProId = intent.getIntExtra("provinceid", 0);
        mProName = intent.getStringExtra("provincename");

        mTitle.setBackground(ContextCompat.getColor(getContext(),
                R.color.color_head_top_title));
        mTitle.setTitle(mAreaName);
        mTitle.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setRightImage(R.drawable.image_more);
        mTitle.setLeftImage(R.drawable.back_selector);
        getRegionInfo();
    }

    private void getRegionInfo() {
        RegionReq req = new RegionReq();
        // Without an areaid extra, this asks for the children of region 0.
        req.setId(mAreaId);
        HttpUtil.post(req, new HttpBaseCallback<RegionResp>() {
            @Override
            public void onSuccess(RegionResp httpResp) {
                if (HttpErrorUtil.processHttpError(getContext(),
                        httpResp)) {
                    // There is no empty check at this level: an empty reply just shows an empty
                    // list.
                    setmStreetsItem(httpResp.getData());
                    //缓存起来
                    RegionDaoUtil.initCityMapByCity(httpResp.getData());
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }


    @Override
    public void requestServer() {

    }
}
