/*
 * Shows the child regions of a city picked one step earlier and hands the chosen one back as an
 * activity result. loadData reads the city and province from the launching intent, puts the city
 * name in the title bar and posts a RegionReq for the city id. If no children come back, onSuccess
 * finishes at once through checkData. Otherwise it fills the list through setmAreasItem and
 * packageMap. Tapping a row returns that row's id and name, together with the city and province
 * the screen was opened with.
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
 * 添加收货地址区域选择
 */
public class ChooseAreaActivity extends BaseActivity {

    private TitleBarView title;
    private PullToRefreshListView listview;
    /**
     * Raw server items, in the same order as the rows of mAreasList, so a row index picks the
     * matching id and name.
     */
    private List<RegionResp.RegionInfoItem> mAreasItem;
    /**
     * Adapter rows: one map per item, holding only the "name" key, which is bound to
     * common_content_area. Rows are only ever appended, never removed.
     */
    private List<Map<String, Object>> mAreasList = new ArrayList<Map<String, Object>>();
    private SimpleAdapter mAdapter;
    /**
     * City and province values copied from the launching intent in loadData; cityId is also the id
     * sent in the region request. They stay null only when getIntent returned null.
     */
    private Integer cityId;
    private String cityNam;
    private Integer proI;
    private String proN;

    /**
     * Runs once per successful response. packageMap appends rather than replaces, so a second call
     * would show the old rows followed by the new ones. A null or empty list still installs an
     * adapter over whatever rows are already held.
     */
    public void setmAreasItem(List<RegionResp.RegionInfoItem> mAreasItem) {
        this.mAreasItem = mAreasItem;
        packageMap(mAreasItem);
        mAdapter = new SimpleAdapter(ChooseAreaActivity.this, mAreasList,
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
            mAreasList.add(map);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_fare_delivery_choose_city;
    }

    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.delivery_city_titlebar);
        listview = (PullToRefreshListView) $(R.id.delivery_city_listview);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseAreaActivity.this.finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            public void onClick(View v) {
                new TitleBarPopWindows(ChooseAreaActivity.this)
                        .setPopupWidowDropDown(v);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions run one ahead of the data index, so position 1 maps to item 0.
                int areaId = mAreasItem.get(position - 1).getId();
                String areaName = mAreasItem.get(position - 1).getName();

                // This intent is passed to setResult and never started, so it only carries the
                // choice back to the activity that launched this one.
                Intent intent = new Intent(getContext(),ChooseStreetActivity.class);
                //添加收货地址
                if(cityId != null && cityNam != null &&  proI != null && proN != null) {
                    intent.putExtra("cityid", cityId);
                    intent.putExtra("cityname", cityNam);
                    intent.putExtra("provinceid", proI);
                    intent.putExtra("provincename", proN);
                }

                intent.putExtra("areaid", areaId);
                intent.putExtra("areaname", areaName);
                setResult(RESULT_OK, intent);
                ChooseAreaActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        //添加收货地址
        cityId = intent.getIntExtra("cityid", 0);
        cityNam = intent.getStringExtra("cityname");
        proI = intent.getIntExtra("provinceid", 0);
        proN = intent.getStringExtra("provincename");

        title.setBackground(ContextCompat.getColor(getContext(),
                R.color.color_head_top_title));
        title.setTitle(cityNam);
        title.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.color_text_nick));
        title
                .setTitleTextSize(18);
        title.setRightImage(R.drawable.image_more);
        title.setLeftImage(R.drawable.back_selector);
        // Called after the title is set up; the list and the result logic run only later, in the
        // asynchronous callback.
        getRegionInfo();
    }

    /**
     * 检查数据：是否有子区域，如果没有直接返回上一个界面
     */
    private void checkData(List<RegionResp.RegionInfoItem> data) {
        // With no child regions there is nothing to pick, so the screen finishes with RESULT_OK
        // carrying at most city and province, and no area keys. setmAreasItem still runs
        // afterwards on the same empty data.
        if(data == null || data.size() <= 0){
            //处理返回区域
            Intent intent = new Intent();
            if(cityId != null && cityNam != null &&  proI != null && proN != null) {
                //添加收货地址
                intent.putExtra("cityid", cityId);
                intent.putExtra("cityname", cityNam);
                intent.putExtra("provinceid", proI);
                intent.putExtra("provincename", proN);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void getRegionInfo() {
        RegionReq req = new RegionReq();
        req.setId(cityId);
        HttpUtil.post(req, new HttpBaseCallback<RegionResp>() {
            @Override
            public void onSuccess(RegionResp httpResp) {
                // The data is shown and cached only when processHttpError returns true; otherwise
                // the list stays empty.
                if (HttpErrorUtil.processHttpError(getContext(),
                        httpResp)) {
                    checkData(httpResp.getData());
                    setmAreasItem(httpResp.getData());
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
