/*
 * Lets the user pick a shipping-fee template and hands it back to the calling screen. Templates
 * are fetched by downTask, which calls downRefresh2Data, from loadData, on every onResume and on
 * both pull directions. Every fetch sends the same request (state "0", empty type, page 0, 15
 * rows) and replaces the adapter's list with the response. LogisticsAdapter draws each template's
 * name plus a label and icon chosen from its type. Tapping a row returns the template's id, name
 * and type with RESULT_OK and finishes, while the add button opens FareManagerActivity instead.
 */
package com.solmedex.ec.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.logistics.LogisticsQueryReq;
import com.solmedex.ec.http.resp.logistics.LogisticsQueryResp;
import com.solmedex.ec.ui.acct.FareManagerActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

/**
 * 选择运费
 */
public class SelLogisticsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private PullToRefreshListView listview;
    private TitleBarView title;
    private LogisticsAdapter adapter;
    private List<LogisticsQueryResp.LogisticsPriceTemplete> templetelist;
    private Button mAddNew;
    @Override
    protected void findView() {
        listview = $(R.id.fare_manager_listview);
        title = $(R.id.fare_manager_title);
        title.setBaseType(this,"选择运费");
        title.setRightImage(R.drawable.image_more);
        adapter = new LogisticsAdapter(this);
        listview.setAdapter(adapter);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        mAddNew =$(R.id.add_new_logistics);
        $(R.id.btn_bottom).setVisibility(View.VISIBLE);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_select_logistics;
    }

    @Override
    protected void loadData() {
        new downTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so after returning from FareManagerActivity the list
        // reflects the server's current templates.
        loadData();
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void regListener() {
        listview.setOnItemClickListener(this);
        listview.setOnRefreshListener(downListener);

        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TitleBarPopWindows(SelLogisticsActivity.this).setPopupWidowDropDown(v);
            }
        });

        mAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),FareManagerActivity.class));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 maps list position 1 to adapter item 0. getItem returns null past the end
        // of the data, and then no result is set and the screen stays open.
        LogisticsQueryResp.LogisticsPriceTemplete templete= (LogisticsQueryResp.LogisticsPriceTemplete) adapter.getItem(position - 1);
        if(templete==null){
            return;
        }
        int logisticsId = templete.getId();
        Intent intent = new Intent();
        intent.putExtra("id", logisticsId);
        intent.putExtra("name",templete.getName());
        intent.putExtra("type", templete.getType());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void downRefresh2Data(){
        // The request is fixed (state "0", empty type, 15 rows, page 0), so each fetch reloads the
        // same first page rather than appending.
        LogisticsQueryReq req = new LogisticsQueryReq();
        req.setState("0");
        req.setType("");
        req.setRows(15);
        req.setPage(0);
        HttpUtil.postByUser(req,new HttpBaseCallback<LogisticsQueryResp>() {
            @Override
            public void onSuccess(LogisticsQueryResp response) {
                if(HttpErrorUtil.processHttpError(getContext(), response) == false)
                    return;
                // The response list replaces the adapter's data outright; nothing is merged with
                // earlier results.
                adapter.setDatas(response.getData());
            }

            @Override
            public void onFinished() {
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * Both pull directions run the same full reload, because downRefresh2Data keeps no page state.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> downListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            new downTask().execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            new downTask().execute();
        }
    };
    /**
     * Calls downRefresh2Data from doInBackground; the task returns nothing and onPostExecute adds
     * no work.
     */
    class downTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            downRefresh2Data();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Adapter over the latest template list. Until setDatas is called, or after it is given null,
     * it reports zero rows.
     */
    class LogisticsAdapter extends BaseAdapter {

        private List<LogisticsQueryResp.LogisticsPriceTemplete> mLogisticsList;
        private Context context;

        public LogisticsAdapter(Context context){
            this.context = context;
        }

        /**
         * Keeps the given list as it is and asks the list view to redraw.
         */
        public void setDatas (List<LogisticsQueryResp.LogisticsPriceTemplete> logisticsPriceTemplete){
            mLogisticsList = logisticsPriceTemplete;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if(mLogisticsList!=null){
                return mLogisticsList.size();
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing for a position at or past the end, which
            // onItemClick checks for.
            if(mLogisticsList!=null&&mLogisticsList.size()>position){
                return mLogisticsList.get(position);
            }else{
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The first time, this inflates a row and caches its views in a ViewHolder stored as
            // the tag; after that it reuses the recycled row's holder. The setting icon is hidden
            // on each newly inflated row.
            ViewHolder holder = null;
            int type = -1;
            View view = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.fare_manager_item_listview, null);
                holder.config = (TextView) view.findViewById(R.id.fare_manager_item_config);
                holder.way = (TextView) view.findViewById(R.id.fare_manager_item_way);
                holder.setting = (ImageView) view.findViewById(R.id.fare_manager_item_setting);
                holder.setting.setVisibility(View.INVISIBLE);
                holder.logo = (ImageView) view.findViewById(R.id.fare_manager_logo_icon);
                holder.shelves = (ImageView) view.findViewById(R.id.fare_manager_item_shelves);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // With no data for this position, the row is returned without being filled.
            if(mLogisticsList==null||mLogisticsList.size()<=position){
                return view;
            }
            LogisticsQueryResp.LogisticsPriceTemplete logisticsPriceTemplete = mLogisticsList.get(position);
            int id = logisticsPriceTemplete.getId();
            String status = logisticsPriceTemplete.getState();
            Log.i("TAG","LogisticsPriceTemplete--fare"+logisticsPriceTemplete.getName());
            holder.config.setText(logisticsPriceTemplete.getName());
            // Maps the server type string to a number. Any other value, including null, leaves type
            // at -1.
            switch (String.valueOf(logisticsPriceTemplete.getType())) {
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
                case "3":
                    type = 3;
                    break;
                case "4":
                    type = 4;
                    break;
            }

            // Type 0 is free shipping (包邮), 1 is charged by region, 2 is a negotiated unit price,
            // 3 is per piece and 4 is by weight. For example, a template of type "4" becomes 4 and
            // shows 按重量收费 with the weight icon. Type -1 matches no case, so neither the label nor
            // the logo is set for that row.
            switch (type) {
                case 0:
                    holder.way.setText("包邮");
                    holder.logo.setImageResource(R.drawable.mail_type_zero);
                    break;
                case 1:
                    holder.way.setText("按地区收费");
                    holder.logo.setImageResource(R.drawable.area_type_one);
                    break;
                case 2:
                    holder.way.setText("面议单价");
                    holder.logo.setImageResource(R.drawable.price_type_two);
                    break;
                case 4:
                    holder.way.setText("按重量收费");
                    holder.logo.setImageResource(R.drawable.weight_type_four);
                    break;
                case 3:
                    holder.way.setText("按件收费");
                    holder.logo.setImageResource(R.drawable.piece_type_five);
                    break;
            }
            return view;
        }
        /**
         * Holds a row's views so getView looks them up only once per inflated row; shelves is
         * looked up but never set in getView.
         */
        class ViewHolder {
            TextView config, way;
            ImageView setting, logo, shelves;
        }
    }


}
