/*
 * Shows freight price templates as rows in FareManagerActivity: name, a type label and icon, a
 * marker when state is "1", and a settings icon. The settings icon opens a FareSettingWindow whose
 * edit, state and delete actions use the id and state captured at bind time. Edit and delete are
 * refused with a toast when state is "0"; otherwise edit opens AddFareConfigActivity. The state
 * and delete actions post a request, and on success they close the window and call the activity's
 * updateList.
 */
package com.solmedex.ec.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.logistics.LogisticsDelReq;
import com.solmedex.ec.http.req.logistics.LogisticsStateUpdateReq;
import com.solmedex.ec.http.resp.logistics.LogisticsDelResp;
import com.solmedex.ec.http.resp.logistics.LogisticsQueryResp;
import com.solmedex.ec.http.resp.logistics.LogisticsStateUpdateResp;
import com.solmedex.ec.ui.acct.AddFareConfigActivity;
import com.solmedex.ec.ui.acct.FareManagerActivity;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.popupwindow.FareSettingWindow;

import java.util.List;

/**
 * 运费配置界面的适配器
 */
public class FareAdapter extends BaseAdapter {

    /**
     * Typed as FareManagerActivity rather than Context because the request callbacks call its
     * updateList after a successful change.
     */
    private FareManagerActivity context;
    private List<LogisticsQueryResp.LogisticsPriceTemplete> datas;//数据源


    public FareAdapter(FareManagerActivity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas!=null?datas.size():0;
    }

    @Override
    public LogisticsQueryResp.LogisticsPriceTemplete getItem(int position) {
        // Assumes setDatas has already supplied a list and that the position is in range.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fare_manager_item_listview,null);
            holder.add = (RelativeLayout)convertView.findViewById(R.id.fare_manager_add);
            holder.config = (TextView)convertView.findViewById(R.id.fare_manager_item_config);
            holder.way = (TextView)convertView.findViewById(R.id.fare_manager_item_way);
            holder.setting = (ImageView)convertView.findViewById(R.id.fare_manager_item_setting);
            holder.logo = (ImageView)convertView.findViewById(R.id.fare_manager_logo_icon);
            holder.shelves = (ImageView)convertView.findViewById(R.id.fare_manager_item_shelves);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas!=null) {
            // Requires a non-null template with non-null state and type, because equals and the
            // switch on type are called on them directly.
            LogisticsQueryResp.LogisticsPriceTemplete fare = datas.get(position);
            // Copied into final locals so the listeners below keep this row's id and state even
            // after the row view is reused.
            final int id = fare.getId();
            final String state = fare.getState();

            if (fare.getState().equals("1")) {
                holder.shelves.setVisibility(View.VISIBLE);
            } else {
                holder.shelves.setVisibility(View.GONE);
            }
            holder.config.setText(fare.getName());
            String type = fare.getType();
            // Maps the type codes "0" to "4" to a label and icon; any other code leaves both views
            // unchanged.
            switch (type){
                case "0":
                    holder.way.setText("包邮");
                    holder.logo.setImageResource(R.drawable.mail_type_zero);
                    break;
                case "1":
                    holder.way.setText("按地区收费");
                    holder.logo.setImageResource(R.drawable.area_type_one);
                    break;
                case "2":
                    holder.way.setText("面议单价");
                    holder.logo.setImageResource(R.drawable.price_type_two);
                    break;
                case "3":
                    holder.way.setText("按件收费");
                    holder.logo.setImageResource(R.drawable.piece_type_three);
                    break;
                case "4":
                    holder.way.setText("按重量收费");
                    holder.logo.setImageResource(R.drawable.weight_type_four);
                    break;
                default:
                    break;
            }
            holder.setting.setImageResource(R.drawable.setting_icon);
            // A final copy of the holder so the anonymous listener can pass it on to
            // shelvesRequest.
            final ViewHolder holder1 = holder;
            holder.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FareSettingWindow window = new FareSettingWindow(context,state);
                    window.setOnEditClickListener(new FareSettingWindow.OnEditClickListener() {
                        @Override
                        public void onEditClick() {
                            if (state.equals("0")){//上架父模板不能删除 不能修改
                                ToastUtils.show(context,"上架的父模板不能编辑");
                            }else {
                                Intent intent = new Intent(context,AddFareConfigActivity.class);
                                intent.putExtra("Id",id);
                                // The template id is sent under the key "Id", together with a
                                // fixed flag of 0.
                                intent.putExtra("flag", 0);
                                context.startActivity(intent);
                            }
                        }
                    });

                    window.setOnStateClickListener(new FareSettingWindow.OnStateClickListener() {
                        @Override
                        public void onStateClick(View down) {
                            // Sends the state the row showed when the settings menu opened.
                            shelvesRequest(holder1, id, state,window);
                        }
                    });

                    window.setOnDeleteClickListener(new FareSettingWindow.OnDeleteClickListener() {
                        @Override
                        public void onDeleteClick() {
                            deleteRequest(id,window,state);
                        }
                    });
                    window.showAsDropDown(v);
                }
            });
        }

        return convertView;
    }

    class ViewHolder{
        RelativeLayout add;
        TextView config;
        TextView way;
        ImageView setting;
        ImageView logo;
        ImageView shelves;
        RelativeLayout delete;
    }


    /**
     * Posts the row's current state with its id; no new state is worked out here. On success it
     * closes the menu and reloads the list through the activity; on failure the menu stays open.
     */
    private void shelvesRequest(ViewHolder holder,int id,String state,final FareSettingWindow window){
        LogisticsStateUpdateReq stateReq = new LogisticsStateUpdateReq();
        stateReq.setId(id);
        stateReq.setState(state);
        HttpUtil.postByUser(stateReq, new HttpBaseCallback<LogisticsStateUpdateResp>() {
            @Override
            public void onSuccess(LogisticsStateUpdateResp result) {
                if (HttpErrorUtil.processHttpError(context,result)){
                    window.dismiss();
                    context.updateList();

                }
            }
            @Override
            public void onFinished() {}
        });
    }

    /**
     * Refuses locally when state is "0", so no request is sent for such templates. Otherwise it
     * posts the delete, and on success closes the menu and reloads the list.
     */
    private void deleteRequest(int id,final FareSettingWindow window,String state){
        if (state.equals("0")){
            ToastUtils.show(context,"上架的模板不能删除");
        }else {
            LogisticsDelReq delReq = new LogisticsDelReq();
            delReq.setId(id);
            HttpUtil.postByUser(delReq, new HttpBaseCallback<LogisticsDelResp>() {
                @Override
                public void onSuccess(LogisticsDelResp result) {
                    if (HttpErrorUtil.processHttpError(context, result)) {
                        window.dismiss();
                        context.updateList();

                    }
                }
                @Override
                public void onFinished() {
                }
            });
        }
    }

    //更新数据源
    public void setDatas(List<LogisticsQueryResp.LogisticsPriceTemplete> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


}
