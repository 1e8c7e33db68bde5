/*
 * Binds logistics fare detail rows into a list: each row shows the covered city names, a fee
 * summary chosen by the row's pricing type, and a shelves icon when its state is "1". City ids
 * arrive as one comma-separated string, and each id is resolved to a name through RegionDaoUtil.
 * The gear icon opens a FareSettingWindow. Its edit callback opens AddFareDetailActivity with the
 * row's values, while its state and delete callbacks post a request and, once the reply is
 * accepted, ask the hosting FareManagerEditorActivity to reload. Rows come from setDatas, which
 * also triggers a redraw.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.logistics.DetailDelReq;
import com.solmedex.ec.http.req.logistics.DetailStateUpdateReq;
import com.solmedex.ec.http.resp.logistics.DetailDelResp;
import com.solmedex.ec.http.resp.logistics.DetailQueryResp;
import com.solmedex.ec.http.resp.logistics.DetailStateUpdateResp;
import com.solmedex.ec.ui.acct.AddFareDetailActivity;
import com.solmedex.ec.ui.acct.FareManagerEditorActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.popupwindow.FareSettingWindow;

import java.util.List;

/**
 * The context inflates rows, shows toasts and starts activities. The success callbacks also cast
 * it to FareManagerEditorActivity, so the adapter has to be built with that activity.
 */
public class FareEditAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setDatas is called; getCount then reports zero and getView binds no data.
     */
    private List<DetailQueryResp.LogisticsDetailQueryItem> datas;


    public FareEditAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public DetailQueryResp.LogisticsDetailQueryItem getItem(int position) {
        // Throws if called before setDatas, because datas is still null then.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder and a freshly inflated row are made on each call, so the views and
        // listeners set below belong to this call alone.
        final ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.fare_edit_manager_item_listview, null);

        holder.config = (TextView) view.findViewById(R.id.fare_edit_manager_item_config);
        holder.city = (TextView) view.findViewById(R.id.fare_edit_manager_item_city);
        holder.setting = (ImageView) view.findViewById(R.id.fare_edit_manager_item_setting);
        holder.shelves = (ImageView) view.findViewById(R.id.fare_edit_manager_item_shelves);

        if (datas != null) {

            // Copying the values into finals lets the click listeners below capture this row's
            // data as it was at bind time.
            DetailQueryResp.LogisticsDetailQueryItem LogisticsDetailQueryItem = datas.get(position);
            final int id = LogisticsDetailQueryItem.getId();
            final String state = LogisticsDetailQueryItem.getState();
            final String cName = getCityName(LogisticsDetailQueryItem.getCityids());
            final double firstprice = LogisticsDetailQueryItem.getFirstprice();
            final double secondprice = LogisticsDetailQueryItem.getSecondprice();
            final Float firstcount = LogisticsDetailQueryItem.getFirstcount();
            final Float secondcount = LogisticsDetailQueryItem.getSecondcount();
            final int logisticsid = LogisticsDetailQueryItem.getLogisticsid();
            final String type = LogisticsDetailQueryItem.getType();

            holder.city.setText(cName);

            // Type "1" shows a single fee, "3" shows per-piece first and follow-on prices and
            // counts, and "4" shows the same by weight in kg. Any other type leaves the layout's
            // own text. For example, firstprice 10.0 under type "1" reads "运费：￥10.0元". A null type
            // throws here, as switching on a null String does.
            switch (type) {
                case "1":
                    holder.config.setText("运费：￥" + Double.toString(firstprice) + "元  ");
                    break;
                case "3":
                    holder.config.setText("首件运费：￥" + Double.toString(firstprice) + "元  "
                            + "首件数量：" + firstcount + "件  "
                            + "续件价格：￥" + Double.toString(secondprice) + "元  "
                            + "续件数量：" + secondcount + "件");
                    break;
                case "4":
                    holder.config.setText("首重运费：￥" + Double.toString(firstprice) + "元  "
                            + "首重重量：" + firstcount + "kg  "
                            + "续重价格：￥" + Double.toString(secondprice) + "元  "
                            + "续重：" + secondcount + "kg");
                    break;
            }

            //上下架按钮也要根据状态显示
            holder.setting.setImageResource(R.drawable.setting_icon);

            // Only state "1" shows the shelves icon, and any other value hides it. state must be
            // non-null for equals to run.
            if (state.equals("1")) {
                holder.shelves.setVisibility(View.VISIBLE);
            } else {
                holder.shelves.setVisibility(View.GONE);
            }

            holder.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is handed the row's state along with the context.
                    FareSettingWindow window = new FareSettingWindow(context, state);
                    window.setOnEditClickListener(new FareSettingWindow.OnEditClickListener() {
                        @Override
                        public void onEditClick() {
                            // Editing is allowed only in state "1". Every other state gets the
                            // toast saying a listed sub-template can't be edited.
                            if (state.equals("1")) {
                                Intent intent = new Intent(context, AddFareDetailActivity.class);
                                // Both branches put the same three extras. The prices are sent as
                                // strings built by concatenation, so 12.5 arrives as "12.5".
                                if (type.equals("1")) {
                                    intent.putExtra("settingtype", type);
                                    intent.putExtra("secondprice", secondprice + "");
                                    intent.putExtra("firstprice", firstprice + "");

                                } else {
                                    intent.putExtra("settingtype", type);
                                    intent.putExtra("secondprice", secondprice + "");
                                    intent.putExtra("firstprice", firstprice + "");
                                }


                                intent.putExtra("cName", cName);
                                intent.putExtra("state", state);
                                intent.putExtra("logisticsid", logisticsid);
                                intent.putExtra("flag", 5);
                                intent.putExtra("id", id);
                                // The counts are boxed Floats passed through String.valueOf, so a
                                // null count arrives as the text "null".
                                intent.putExtra("secondcount", String.valueOf(secondcount));
                                intent.putExtra("firstcount", String.valueOf(firstcount));
                                context.startActivity(intent);
                            } else {
                                ToastUtils.show(context, "上架状态的子模版不能编辑");
                            }
                        }
                    });


                    window.setOnStateClickListener(new FareSettingWindow.OnStateClickListener() {

                        @Override
                        public void onStateClick(View v) {
                            // The request carries the row's current state, not a computed new one.
                            // The success toast also keys on that sent value: "0" gives the
                            // take-down message, and anything else gives the put-up message.
                            DetailStateUpdateReq req = new DetailStateUpdateReq();
                            req.setId(id);
                            req.setState(state);
                            HttpUtil.postByUser(req, new HttpBaseCallback<DetailStateUpdateResp>() {

                                @Override
                                public void onSuccess(DetailStateUpdateResp resp) {

                                    // Only when processHttpError accepts the response do the
                                    // toast, dismissal and reload run; otherwise this callback
                                    // does nothing.
                                    if (HttpErrorUtil.processHttpError(context, resp)) {

                                        if (state.equals("0")) {
                                            ToastUtils.show(context, "模板下架成功");
                                        } else {
                                            ToastUtils.show(context, "模板上架成功");
                                        }
                                        // The window closes before the reload, which casts the
                                        // context to FareManagerEditorActivity.
                                        window.dismiss();
                                        ((FareManagerEditorActivity) context).updateList();

                                    }

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }


                    });


                    window.setOnDeleteClickListener(new FareSettingWindow.OnDeleteClickListener() {

                        @Override
                        public void onDeleteClick() {

                            // Deletion is refused only for state "0", while editing is refused for
                            // every state except "1".
                            if (state.equals("0")) {
                                ToastUtils.show(context, "上架状态的子模版不能删除");
                                return;
                            }
                            DetailDelReq req = new DetailDelReq();
                            req.setId(id);
                            HttpUtil.postByUser(req, new HttpBaseCallback<DetailDelResp>() {

                                @Override
                                public void onSuccess(DetailDelResp resp) {

                                    if (HttpErrorUtil.processHttpError(context, resp)) {
                                        window.dismiss();
                                        ((FareManagerEditorActivity) context).updateList();

                                    }
                                }

                                @Override
                                public void onFinished() {

                                }
                            });

                        }
                    });

                    // The popup drops down anchored on the gear icon that was tapped.
                    window.showAsDropDown(v);
                }
            });

        }

        return view;
    }


    /**
     * 得到本地的城市IDS 对应的 城市名字
     */
    private String getCityName(String ids) {
        // Walks the comma-separated ids from left to right. Each pass takes the text before the
        // first comma, appends its region name, then cuts that token and its comma off the front.
        // A null ids throws at contains.
        LogUtils.I("EC", "getCityName cityId = " + ids);
        String citynames = "";
        // In each case these checks can reach, the name is followed by a comma. For "12,34", the
        // comma is at index 2 and the length is 5, so the last branch appends the name for 12 plus
        // ","; ids then becomes "34" and the loop ends.
        while (ids.contains(",")) {
            String cityId = ids.substring(0, ids.indexOf(","));
            if (ids.indexOf(",") == (ids.length() - 1)) {
                citynames = citynames
                        + RegionDaoUtil.getNameById(Integer
                        .valueOf(cityId)) + ",";
                LogUtils.I("EC", "getCityName citynames = " + citynames);
            } else if (ids.indexOf(",") == (ids.length() - 2)) {
                citynames = citynames
                        + RegionDaoUtil.getNameById(Integer
                        .valueOf(cityId)) + ",";
            } else if (ids.indexOf(",") + 1 == ids.length()) {
                citynames = citynames
                        + RegionDaoUtil.getNameById(Integer
                        .valueOf(cityId));
            } else if (ids.indexOf(",") + 2 == ids.length()) {
                citynames = citynames
                        + RegionDaoUtil.getNameById(Integer
                        .valueOf(cityId));
            } else {
                citynames = citynames
                        + RegionDaoUtil.getNameById(Integer
                        .valueOf(cityId)) + ",";
            }
            LogUtils.I("EC", "getCityName city id = " + cityId);
            ids = ids.substring(ids.indexOf(",") + 1, ids.length());
        }
        // Only the remainder after the last comma is parsed inside this try. A failure here, as
        // when the string ended in a comma, is printed and skipped, so "12," yields the name for
        // 12 followed by a comma. A non-numeric token before a comma is parsed outside the try and
        // escapes the method.
        try {
            citynames = citynames
                    + RegionDaoUtil.getNameById(Integer.valueOf(ids));
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.I("EC", "getCityName citynames = " + citynames);

        return citynames;
    }

    /**
     * Keeps the given list reference rather than a copy, then redraws; later changes to that list
     * appear on the next redraw.
     */
    public void setDatas(List<DetailQueryResp.LogisticsDetailQueryItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<DetailQueryResp.LogisticsDetailQueryItem> getData() {
        return datas;
    }

    /**
     * Holds one row's four views; getView builds a new one each time and uses it only within that
     * call.
     */
    class ViewHolder {
        TextView config;
        TextView city;
        ImageView setting;
        ImageView shelves;
    }


}
