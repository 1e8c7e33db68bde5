/*
 * Lets the user pick one unit from a list fetched with UnitQueryReq and returns its name. A row
 * tap stores the position in the adapter, which redraws to mark that row, and stores the name in
 * the activity. The confirm button finishes with RESULT_OK and a "name" extra, which is null if no
 * row was tapped.
 */
package com.solmedex.ec.ui.acct;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.UnitQueryReq;
import com.solmedex.ec.http.resp.base.UnitQueryResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class SelectUnitActivity extends BaseActivity implements View.OnClickListener{

    private ListView listview;
    private Button sure;
    private UnitAdapter adapter;
    /**
     * Name of the last tapped unit; stays null until a row is tapped.
     */
    private String name;
    private TitleBarView title;

    @Override
    protected void findView() {
        listview =  $(R.id.select_unit_list);
        sure = $(R.id.btn_sure);
        title =  $(R.id.select_unit_title);
        adapter = new UnitAdapter();
        listview.setAdapter(adapter);
    }

    @Override
    protected void regListener() {
        sure.setOnClickListener(this);
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TitleBarPopWindows(getContext()).setPopupWidowDropDown(view);
            }
        });
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //单选事件监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Setting the position redraws the list so only this row shows the selected icon;
                // tapping another row moves the mark, which keeps it a single choice.
                adapter.setSelectpostion(position);
                name = adapter.getItem(position).getName();
            }
        });

    }

    @Override
    protected void loadData() {
        title.setTitle("单位");
        title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(ContextCompat.getColor(getContext(),R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);
        getUnit();
    }

    private void getUnit() {
        UnitQueryReq req = new UnitQueryReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<UnitQueryResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(UnitQueryResp result) {
                // The data is shown only when processHttpError returns true; otherwise the list
                // stays empty.
                if(HttpErrorUtil.processHttpError(getContext(), result))
                {
                    adapter.setData(result.getData());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Returns whatever name holds at this moment, so the result reflects only the most recent
        // row tap.
        Intent intent= new Intent();
        intent.putExtra("name",name);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_select_unit;
    }

    @Override
    public void requestServer() {

    }

    class UnitAdapter extends BaseAdapter{

        private List<UnitQueryResp.UnitQueryRespItem> units;
        /**
         * Selected row index; -1 means none and never matches a real position, so no row starts
         * marked.
         */
        private int currentpostion = -1;

        public int getSelectpostion() {
            return currentpostion;
        }

        public void setSelectpostion(int currentpostion) {
            this.currentpostion = currentpostion;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero until setData runs, so no rows are drawn before the reply.
            return units==null?0:units.size();
        }

        @Override
        public UnitQueryResp.UnitQueryRespItem getItem(int position) {
            return units.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            // A fresh row is inflated on every call and convertView is not reused; passing parent
            // with false applies its layout params without attaching the row.
            convertView =LayoutInflater.from(getContext()).inflate(R.layout.unit_item_listview,parent,false);
            holder.unitname = (TextView) convertView.findViewById(R.id.unit_content);
            holder.check = (ImageView) convertView.findViewById(R.id.unit_check);
            if(units!=null){
                UnitQueryResp.UnitQueryRespItem unit = units.get(position);
                holder.unitname.setText(unit.getName());
                // Only the row at currentpostion gets icon_select; every other row gets
                // icon_select_green.
                if(currentpostion==position){
                    holder.check.setImageResource(R.drawable.icon_select);
                }else{
                    holder.check.setImageResource(R.drawable.icon_select_green);
                }
            }
            return convertView;
        }

        class ViewHolder{
            TextView unitname;
            ImageView check;
        }

        /**
         * Replaces the list without resetting currentpostion, so a kept index still marks the same
         * position in the new data.
         */
        public void setData(List<UnitQueryResp.UnitQueryRespItem> units) {
            this.units = units;
            notifyDataSetChanged();
        }
    }
}
