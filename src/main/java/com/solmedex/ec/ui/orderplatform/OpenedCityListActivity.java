/*
 * Lets the user choose one of the cities the service is open in and reports the choice back to the
 * caller. loadData shows the district from the application's Baidu location fix and attaches an
 * empty adapter, and requestServer then fetches the city list into it. Tapping a row looks up
 * names for the row's region ids through RegionDaoUtil and posts them as a city change. On success
 * it returns the row's city name with RESULT_OK and closes.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.solmedex.ec.R;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.ChangeCityReq;
import com.solmedex.ec.http.req.orderplatform.OpenedCityListQueryReq;
import com.solmedex.ec.http.resp.orderplatform.ChangeCityResp;
import com.solmedex.ec.http.resp.orderplatform.OpenedCityListQueryResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class OpenedCityListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
      private CommonListView  mListView;
      private TextView mLocationName;
      private TitleBarView mTitle;
      /**
       * Fix cached by ECApplication and read once in loadData; it is null when no fix is
       * available.
       */
      private BDLocation location;
      private OpenedCityAdapter mAdapter;


      public static void startActivity(Context context){
        Intent intent=new Intent(context,OpenedCityListActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

      }
    @Override
    protected int loadLayout() {
        return R.layout.activity_opened_city_list;
    }

    @Override
    protected void findView() {
        mTitle=(TitleBarView)$(R.id.opened_city_title);
        mListView=(CommonListView)$(R.id.opened_listview);
        mLocationName=(TextView)$(R.id.loction_city_name);

    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void loadData() {
        ECApplication application=(ECApplication)getApplication();
        location=application.getBDLocation();
        mTitle.setTitle("选择开通城市");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        // Without a fix the screen still works: a "location failed" toast is shown and the label
        // reads "无" (none).
        if(location!=null){
             mLocationName.setText(location.getDistrict());
         }else{
            ToastUtils.show(getContext(),"定位失败！");
            mLocationName.setText("无");
        }
        // queryOpenedCity's callback fills this adapter, so it must exist before that response
        // arrives.
        mAdapter=new OpenedCityAdapter();
        mListView.setAdapter(mAdapter);


    }

    @Override
    public void requestServer() {
        queryOpenedCity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mAdapter!=null){
         // Positions come from rows the adapter reported, so getItem only runs when mDatas is set.
         OpenedCityListQueryResp.CityItem cityItem = mAdapter.getItem(position);
            if (cityItem != null){
                changeCity(cityItem);
            }
        }
    }
   private void changeCity(final OpenedCityListQueryResp.CityItem cityItem){
        ChangeCityReq changeCityReq=new ChangeCityReq();
        // Each of city, county and province is sent only when non-empty, and the server receives
        // names looked up from the ids, not the ids. The ids go through Integer.valueOf, so a
        // non-numeric id throws NumberFormatException before anything is posted.
        if(!TextUtils.isEmpty(cityItem.getCity())){
            changeCityReq.setCity(RegionDaoUtil.getNameById(Integer.valueOf(cityItem.getCity())));
        }
        if(!TextUtils.isEmpty(cityItem.getCounty())){
            changeCityReq.setCounty(RegionDaoUtil.getNameById(Integer.valueOf(cityItem.getCounty())));
        }
        if(!TextUtils.isEmpty(cityItem.getProvince())){
            changeCityReq.setProvince(RegionDaoUtil.getNameById(Integer.valueOf(cityItem.getProvince())));
        }
          changeCityReq.setMark("1");//1：用户切换城市
       HttpUtil.postByUser(changeCityReq,new HttpBaseCallback<ChangeCityResp>(){

           @Override
           public void onSuccess(ChangeCityResp result) {
               if(HttpErrorUtil.processHttpError(getContext(),result)){
                   Intent intent=new Intent();
                   // The returned name is the row's own cityname, not one of the names looked up
                   // above.
                   intent.putExtra("cityName",cityItem.getCityname());
                   // The result is set before finish so the calling activity receives it along
                   // with RESULT_OK.
                   setResult(RESULT_OK,intent);
                   finish();
               }
           }

           @Override
           public void onFinished() {

           }
       });

   }
    private void queryOpenedCity(){
        OpenedCityListQueryReq openedCityQueryReq=new OpenedCityListQueryReq();
        // The request carries no parameters; on success the returned list replaces whatever the
        // adapter held.
        HttpUtil.postByUser(openedCityQueryReq,new HttpBaseCallback<OpenedCityListQueryResp>(){
            @Override
            public void onSuccess(OpenedCityListQueryResp result) {
                if(HttpErrorUtil.processHttpError(getContext(),result)){
                    mAdapter.setDatas(result.getDataList());
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }
    private class OpenedCityAdapter extends BaseAdapter{
        /**
         * Holds the server's list by reference; a null list counts as zero rows in getCount.
         */
        private List<OpenedCityListQueryResp.CityItem> mDatas;
         public void setDatas(List<OpenedCityListQueryResp.CityItem> datas){
             mDatas=datas;
             notifyDataSetChanged();
         }
        @Override
        public int getCount() {
            return mDatas==null?0:mDatas.size();
        }

        @Override
        public OpenedCityListQueryResp.CityItem getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through the ViewHolder stored in its tag. The label joins the names
         * for the province and city ids with "-", and adds "-county" only when the county id is
         * neither null nor empty. Every id goes to RegionDaoUtil.getCityName as a string.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if(view==null){
                holder=new ViewHolder();
               view=LayoutInflater.from(getContext()).inflate(R.layout.item_open_city_list,null);
                holder.cityName=(TextView)view.findViewById(R.id.has_opened_name);
                view.setTag(holder);
            }else{
                holder=(ViewHolder)view.getTag();
            }
            if(mDatas!=null){
                if(mDatas.get(position)!=null){

                     if(mDatas.get(position).getCounty()==null || "".equals(mDatas.get(position).getCounty())){
                         holder.cityName.setText(RegionDaoUtil.getCityName(mDatas.get(position).getProvince())+"-"+RegionDaoUtil.getCityName(mDatas.get(position).getCity()));
                     }else {
                         holder.cityName.setText(RegionDaoUtil.getCityName(mDatas.get(position).getProvince()) + "-" + RegionDaoUtil.getCityName(mDatas.get(position).getCity())+ "-" + RegionDaoUtil.getCityName(mDatas.get(position).getCounty()));
                     }
                }
            }
            return view;
        }
        class ViewHolder{
            TextView cityName;
        }
    }
}
