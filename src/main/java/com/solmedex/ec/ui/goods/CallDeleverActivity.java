/*
 * Lists couriers for a chosen city and lets the user phone one. The city id comes first from the
 * application's BDLocation city name, looked up through RegionDaoUtil, or later from
 * ChooseProvinceActivity via onActivityResult. loadDeleverData then posts a paged request and
 * appends each non-empty page to mDeleverDataList, which DevelerAdapter reads directly. index is
 * the page counter shared by the pull handlers, onResume, onActivityResult and the response
 * callback. Tapping a row checks the CALL_PHONE permission, reformats the number and places the
 * call only when it matches an 11-digit mobile pattern.
 */
package com.solmedex.ec.ui.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.baidu.location.BDLocation;
import com.solmedex.ec.R;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.logistics.LogisticsGetDevelerReq;
import com.solmedex.ec.http.resp.logistics.LogisticsGetDevelerResp;
import com.solmedex.ec.ui.acct.ChooseProvinceActivity;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

/**
 * 叫快递
 */
public class CallDeleverActivity extends BaseActivity implements View.OnClickListener{
    private final static String TAG = "CallDeleverActivity";
    private TitleBarView mTitleView;
    private CommonListView mDeleverList;
    /**
     * Null until the first non-empty page; the adapter and the click handler both treat null as an
     * empty list.
     */
    List<LogisticsGetDevelerResp.DeleverData> mDeleverDataList;
    private DevelerAdapter mAdapter;
    private View nodataview;
    private PullToRefreshScrollView scrollView;
    /**
     * Next page number to request, starting at 1. It rises as each request is sent and drops back
     * by one when a page comes back empty: after page 1 loads and an empty page 2 returns, it is 2
     * again.
     */
    private int index = 1;
    private boolean isOpen;
    /**
     * Region id as a string; it stays null when no location city is known, which makes
     * loadDeleverData send nothing until a city is chosen.
     */
    private String mCityId;
    /**
     * Matches the code passed to requestPermissions in the row click handler.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;


    @Override
    protected int loadLayout() {
        return R.layout.activity_call_delever;
    }

    @Override
    protected void findView() {
        mTitleView = (TitleBarView) $(R.id.titlebar);
        nodataview = $(R.id.back_rl);
        mDeleverList = (CommonListView) $(R.id.list);
        mAdapter = new DevelerAdapter();
        mDeleverList.setAdapter(mAdapter);

        scrollView = (PullToRefreshScrollView)$(R.id.scrollView);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is read, since the request asks for CALL_PHONE alone. A
                // grant does not place the call; the user has to tap the row again.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getContext(),"获取打电话权限被拒绝！");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void regListener() {
        mTitleView.setLeftClick(this);
        mTitleView.setRightClick(this);

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting index and clearing the rows before loading makes the reply replace the
                // list instead of being appended after the old rows.
                index = 1;
                if (mDeleverDataList != null)
                    mDeleverDataList.clear();
                mAdapter.notifyDataSetChanged();
                loadDeleverData(mCityId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Requests page index, which already points past the last page sent.
                loadDeleverData(mCityId);
            }

        });

        mDeleverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on positions beyond the loaded rows, such as a row from a list that
                // has just been cleared.
                if (mDeleverDataList == null || mDeleverDataList.size()<= position)return;
                int hasReadContactsPermission = ContextCompat.checkSelfPermission(
                        getContext(), Manifest.permission.CALL_PHONE);
                // A toast is shown only when the permission is missing and no rationale is due.
                // When a rationale is due, the permission is requested instead of calling.
                if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.CALL_PHONE)) {
                    ToastUtils.show(getContext(),"请到设置中打开打电话权限！");
                } else if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(),
                            new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
                }else {
                    String telstring = mDeleverDataList.get(position).getDelevertel();
                    if (telstring != null) {
                        // getMobile reformats the stored number; its result is both what the row
                        // shows and what gets dialled.
                        String strMobile = NumberFormatUtils.getMobile(telstring);
                        LogUtils.I(TAG,"strMobile = " + strMobile);
                        if (strMobile != null && !"".equals(strMobile)) {
                            // Accepts 11 digits: 13x, 15x except 154, 17x or 18x, followed by
                            // eight more digits. A number that fails the pattern is dropped with
                            // no message.
                            if(BeanValidateUtil.matcher(strMobile, "^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$")){
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strMobile));
                                // resolveActivity returns null when no app handles ACTION_CALL, so
                                // the call is skipped instead of throwing
                                // ActivityNotFoundException.
                                if (intent.resolveActivity(getContext().getPackageManager()) != null){
                                    getContext().startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mTitleView.setTitle("叫快递");
        mTitleView.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitleView.setTitleTextSize(18);
        mTitleView.setRightText("切换城市");

        mTitleView.setLeftImage(R.drawable.back_selector);

        // Sets the title bar's right text to the located city and fills mCityId for later
        // loadDeleverData calls.
        SetCityTextView();
    }
    @Override
    protected void onResume() {
        // After the first request index is already 2, so ordinary resumes do not reload. Only an
        // empty first page puts it back to 1 and lets the next resume ask again.
        super.onResume();
        // This is true whenever mCityId is non-null, including the empty string; loadDeleverData
        // rejects null and empty itself. A resume loads only while no page has been requested
        // yet (index is 1).
        if (index == 1 && (mCityId != null || "".equals(mCityId)))
            loadDeleverData(mCityId);
    }

    private void loadDeleverData(String cityid){
        // A null or empty id means no city has been chosen, so nothing is sent.
        if(cityid == null || cityid.isEmpty()){
            return;
        }
        LogisticsGetDevelerReq req = new LogisticsGetDevelerReq();
        req.setSendid(cityid);
        // The page number goes up before the response arrives. Pull-up asks for the next page;
        // pull-down resets index and clears the list first.
        req.setPage(index++);
        // 15 rows per page.
        req.setRows(15);
        HttpUtil.post(req, new HttpBaseCallback<LogisticsGetDevelerResp>(){
            @Override
            public void onSuccess(LogisticsGetDevelerResp result) {
                // processHttpError returns true for a usable response; for any other response the
                // list and index are left unchanged.
                if(HttpErrorUtil.processHttpError(getContext(), result)){
                    if(result.getData() == null || result.getData().isEmpty()){
                        // Undoes the increment made when the request was sent, so the same page is
                        // asked for next time; the floor of 1 keeps the counter at a valid page.
                        index = index > 1?index - 1 : 1;
                    }else{
                        // Merges the page through TUtils.addData and reassigns the field to its
                        // result.
                        mDeleverDataList = TUtils.addData(mDeleverDataList, result.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure. It stops the pull spinner, shows back_rl when no
                // rows are loaded and hides it otherwise.
                scrollView.onRefreshComplete();
                if(mDeleverDataList == null || mDeleverDataList.isEmpty()){
                    nodataview.setVisibility(View.VISIBLE);
                    nodataview.setFocusable(false);
                }else{
                    nodataview.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void requestServer() {

    }
    private void SetCityTextView() {
        ECApplication ecApplication = (ECApplication)getApplication();
        // A null location leaves the right text as set in loadData and leaves mCityId null.
        BDLocation location =ecApplication.getBDLocation();
        if (location != null){

            String city = location.getCity();
            LogUtils.I(TAG,"location.getCity() = " + city);

            if (city == null || city.equals("")) {
                mTitleView.setRightText("点击选择城市");
            }else{
                mTitleView.setRightText(city);
                // Maps the city name to a region id through RegionDaoUtil; this id is what the
                // courier request sends.
                mCityId = RegionDaoUtil.getIdByName(city);
            }
            LogUtils.I(TAG,"mCityId = " + mCityId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_imageview:
                this.finish();
                break;
            case R.id.title_right_textview:
                // 260 is the request code matched in onActivityResult.
                startActivityForResult(new Intent(getContext(), ChooseProvinceActivity.class),260);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 260 && resultCode == Activity.RESULT_OK && data != null){
            // The picker may return a district (areaname/areaid) or only a city (cityname/cityid);
            // the district is checked first.
            String city = data.getStringExtra("areaname");
            String cityname = data.getStringExtra("cityname");
            if (city != null && !"".equals(city)) {
                mTitleView.setRightText(city);
                // A missing id extra becomes the string "-1", which is non-empty and is still
                // sent.
                mCityId = data.getIntExtra("areaid", -1)+"";
                if(mDeleverDataList != null)
                    mDeleverDataList.clear();
                mAdapter.notifyDataSetChanged();
                index =1;
                // This call moves index to 2, so the onResume that follows does not load again.
                loadDeleverData(mCityId);
            } else if (cityname != null) {
                mTitleView.setRightText(cityname);
                mCityId = data.getIntExtra("cityid", -1)+"";
                if(mDeleverDataList != null)
                    mDeleverDataList.clear();
                mAdapter.notifyDataSetChanged();
                // No load here: index is 1 and mCityId is non-null, so the onResume that follows
                // the result sends the request.
                index =1;
            } else {
                mTitleView.setRightText("点击选择城市");
            }
        }
    }


    /**
     * Reads mDeleverDataList directly, so calling notifyDataSetChanged after any change to that
     * list is what refreshes the rows.
     */
    class DevelerAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return mDeleverDataList == null ? 0:mDeleverDataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the click handler reads mDeleverDataList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;

            // Inflates item_develer only when no recycled row is given, and caches its two
            // TextViews in a ViewHolder tag.
            if(convertView == null){
                viewholder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_develer,parent,false);
                viewholder.text = (TextView)convertView.findViewById(R.id.develer_text);
                viewholder.addr = (TextView)convertView.findViewById(R.id.develer_addr);
                convertView.setTag(viewholder);
            }else{
                viewholder = (ViewHolder) convertView.getTag();
            }
            if (mDeleverDataList != null && mDeleverDataList.size() > position) {
                // Shows "name: mobile", passing the number through the same getMobile used for
                // dialling.
                viewholder.text.setText(mDeleverDataList.get(position).getDelevername() + "" +": " + NumberFormatUtils.getMobile(mDeleverDataList.get(position).getDelevertel()));
                viewholder.addr.setText(mDeleverDataList.get(position).getFulladd());
            }

            return convertView;
        }
    }



    /**
     * Holds a row's views so getView avoids repeating findViewById on recycled rows.
     */
    class ViewHolder{
        TextView  text;
        TextView  addr;
    }


}
