/*
 * Shows logistics price templates as swipe rows. Each row's pricing-way label and logo follow the
 * template's type, its title is the template name, and a shelves icon appears when state is "1".
 * Edit, state and delete actions are wired twice: once on the swipe panel buttons and again
 * through a FareSettingWindow opened from the gear icon. The window path goes through
 * shelvesRequest and deleteRequest, so the popup also closes. Edits open AddFareConfigActivity,
 * while state changes and deletions post a request and, once processHttpError accepts the reply,
 * call updateList on the owning FareManagerActivity.
 */
package com.solmedex.ec.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.popupwindow.FareSettingWindow;
import com.solmedex.ec.view.swipelayout.SwipeLayout;
import com.solmedex.ec.view.swipelayout.adapter.BaseSwipeAdapter;

import java.util.List;

public class FareSwipeAdapter extends BaseSwipeAdapter {

    /**
     * Typed as FareManagerActivity so success callbacks can call updateList directly; it also
     * serves as the Context for inflating, toasts and intents.
     */
    private FareManagerActivity context;
    /**
     * Null until setDatas is called; getCount then reports zero and fillValues binds no data.
     */
    private List<LogisticsQueryResp.LogisticsPriceTemplete> datas;
    private updateCurData mUpdateData;

    public FareSwipeAdapter(FareManagerActivity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public LogisticsQueryResp.LogisticsPriceTemplete getItem(int position) {
        // Throws if called before setDatas, because datas is still null then.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe id, and generateView uses it to find the SwipeLayout
        // inside the inflated row.
        return R.id.fare_swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {

        // Inflated without a parent, with no data bound here; fillValues fills in the row's
        // content and listeners.
        View v = LayoutInflater.from(context).inflate(R.layout.fare_manager_item_listview, null);

        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // Swiping is switched off for every row, so a drag gesture does not open it.
        swipeLayout.setSwipeEnabled(false);

        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                                         @Override
                                         public void onClose(SwipeLayout layout) {
                                         }

                                         @Override
                                         public void onHandRelease(SwipeLayout layout, float xvel,
                                                                   float yvel) {
                                         }

                                         @Override
                                         public void onOpen(SwipeLayout layout) {
                                         }

                                         @Override
                                         public void onStartClose(SwipeLayout layout) {
                                         }

                                         @Override
                                         public void onStartOpen(SwipeLayout layout) {
                                         }

                                         @Override
                                         public void onUpdate(SwipeLayout layout, int leftOffset,
                                                              int topOffset) {

                                         }
                                     }

        );


        return v;
    }


    /**
     * Posts the given state for the template id. On an accepted reply it closes the window first,
     * reloads through updateList, then picks the toast from the sent state: "0" gives the
     * take-down message, and any other value gives the put-up message.
     */
    private void shelvesRequest(final ViewHolder holder, int id, final String state, final FareSettingWindow window) {
        LogisticsStateUpdateReq req = new LogisticsStateUpdateReq();
        req.setId(id);
        req.setState(state);
        HttpUtil.postByUser(req, new HttpBaseCallback<LogisticsStateUpdateResp>() {
            @Override
            public void onSuccess(LogisticsStateUpdateResp resp) {

                if (HttpErrorUtil.processHttpError(context, resp)) {
                    window.dismiss();

                    context.updateList();

                    if (state.equals("0")) {
                        ToastUtils.show(context, "模板下架成功");
                    } else {
                        ToastUtils.show(context, "模板上架成功");
                    }
                }

            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * A template in state "0" gets a toast and no request is sent. Otherwise a delete by id is
     * posted, and an accepted reply toasts, closes the window and reloads the list, in that order.
     */
    private void deleteRequest(int id, final FareSettingWindow window, final String state) {

        if (state.equals("0")) {
            ToastUtils.show(context, "上架的模板不能删除");
            return;
        }
        LogisticsDelReq req = new LogisticsDelReq();
        req.setId(id);
        HttpUtil.postByUser(req, new HttpBaseCallback<LogisticsDelResp>() {

            @Override
            public void onSuccess(LogisticsDelResp resp) {

                if (HttpErrorUtil.processHttpError(context, resp)) {
                    ToastUtils.show(context, "模板删除成功");
                    window.dismiss();
                    context.updateList();
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Holds the three swipe panel buttons and the visible row views of one row.
     */
    class ViewHolder {
        public RelativeLayout edit;
        public RelativeLayout state;
        public RelativeLayout delete;

        TextView config;
        TextView way;
        ImageView setting;
        ImageView logo;
        ImageView shelves;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // A new holder is built on each call from the views already present in convertView.
        final ViewHolder holder = new ViewHolder();

        holder.edit = (RelativeLayout) convertView.findViewById(R.id.swipe_edit);
        holder.state = (RelativeLayout) convertView.findViewById(R.id.swipe_state);
        holder.delete = (RelativeLayout) convertView.findViewById(R.id.swipe_delete);
        holder.config = (TextView) convertView.findViewById(R.id.fare_manager_item_config);
        holder.way = (TextView) convertView.findViewById(R.id.fare_manager_item_way);
        holder.setting = (ImageView) convertView.findViewById(R.id.fare_manager_item_setting);
        holder.logo = (ImageView) convertView.findViewById(R.id.fare_manager_logo_icon);
        holder.shelves = (ImageView) convertView.findViewById(R.id.fare_manager_item_shelves);
        if (datas != null) {
            LogisticsQueryResp.LogisticsPriceTemplete logisticsTemplete = datas.get(position);
            final int id = logisticsTemplete.getId();
            final String state = logisticsTemplete.getState();

            // Only "1" counts as up and shows the shelves icon. The log tags "NO" and "YES" are
            // just labels, and getState must be non-null here.
            boolean stateUp = logisticsTemplete.getState().equals("1");

            //获取到模板状态，判断ui状态
            if (stateUp) {
                LogUtils.I("NO", "下架状态");
                holder.shelves.setVisibility(View.VISIBLE);
            } else {
                LogUtils.I("YES", "上架状态");
                holder.shelves.setVisibility(View.GONE);
            }


            holder.config.setText(logisticsTemplete.getName());
            // The type is turned into text so that both switches compare strings.
            String type = String.valueOf(logisticsTemplete.getType());

            // Folds every unknown type, and only those, into "5", which the next switch leaves
            // unhandled, so the way text and logo keep whatever the inflated layout had. A null
            // type counts as unknown.
            switch (type) {
                case "0":
                    type = "0";
                    break;
                case "1":
                    type = "1";
                    break;
                case "2":
                    type = "2";
                    break;
                case "3":
                    type = "3";
                    break;
                case "4":
                    type = "4";
                    break;
                default:
                    type = "5";
                    break;
            }


            // Each known type sets a label and a logo; for example, "4" shows the weight-based
            // label with weight_type_four. "5" falls to default and changes nothing.
            switch (type) {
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
                    holder.logo.setImageResource(R.drawable.piece_type_five);
                    break;
                case "4":
                    holder.way.setText("按重量收费");
                    holder.logo.setImageResource(R.drawable.weight_type_four);
                    break;
                default:
                    break;
            }
            // A final copy lets the edit listeners read the template's conditional free-shipping
            // fields when clicked.
            final LogisticsQueryResp.LogisticsPriceTemplete finalLogisticsTemplete = logisticsTemplete;
            //编辑
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Editing is refused only for state "0"; any other state opens the config
                    // screen.
                    if (state.equals("0")) {
                        ToastUtils.show(context, "上架的父模板不能编辑");
                        return;
                    }
                    Intent intent = new Intent(context, AddFareConfigActivity.class);
                    // flag 0 and the template id go along with the conditional free-shipping flag
                    // and price. A null price is sent as "0", and any other price is sent via
                    // toString.
                    intent.putExtra("Id", id);
                    intent.putExtra("flag", 0);
                    intent.putExtra("条件包邮", finalLogisticsTemplete.getTjpriceflag());
                    intent.putExtra("条件包邮价格", finalLogisticsTemplete.getTjprice() != null ? finalLogisticsTemplete.getTjprice().toString() : "0");
                    context.startActivity(intent);
                }
            });


            holder
                    .state
                    .setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Sends the same request as shelvesRequest, but there is no
                                    // window to close here. Only the list reloads, and the toast
                                    // is again chosen by the sent state.
                                    LogisticsStateUpdateReq req = new LogisticsStateUpdateReq();
                                    req.setId(id);
                                    req.setState(state);
                                    HttpUtil.postByUser(req, new HttpBaseCallback<LogisticsStateUpdateResp>() {
                                        @Override
                                        public void onSuccess(
                                                LogisticsStateUpdateResp resp) {

                                            if (HttpErrorUtil.processHttpError(context, resp)) {
                                                context.updateList();
                                                if (state.equals("0")) {
                                                    ToastUtils.show(context, "模板下架成功");
                                                } else {
                                                    ToastUtils.show(context, "模板上架成功");
                                                }
                                            }


                                        }

                                        @Override
                                        public void onFinished() {
                                        }
                                    });
                                }
                            });


            //删除
            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Uses the same rule as deleteRequest: only state "0" blocks deletion.
                    if (state.equals("0")) {
                        ToastUtils.show(context, "上架的模板不能删除");
                        return;
                    }
                    LogisticsDelReq req = new LogisticsDelReq();
                    req.setId(id);
                    HttpUtil.postByUser(req, new HttpBaseCallback<LogisticsDelResp>() {

                        @Override
                        public void onSuccess(LogisticsDelResp resp) {

                            // On an accepted reply the toast shows before the list reloads.
                            if (HttpErrorUtil.processHttpError(context, resp)) {
                                ToastUtils.show(context, "模板删除成功");
                                context.updateList();
                            }
                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                }
            });

            //设置
            holder.setting.setImageResource(R.drawable.setting_icon);
            holder.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The window is handed the row's state. Its callbacks reuse this row's id and
                    // state as captured at bind time.
                    final FareSettingWindow window = new FareSettingWindow(context, state);
                    window.setOnEditClickListener(new FareSettingWindow.OnEditClickListener() {
                        @Override
                        public void onEditClick() {


                            if (state.equals("0")) {
                                ToastUtils.show(context, "上架的父模板不能编辑");
                                return;
                            }
                            Intent intent = new Intent(context, AddFareConfigActivity.class);
                            intent.putExtra("Id", id);
                            intent.putExtra("flag", 0);
                            intent.putExtra("条件包邮", finalLogisticsTemplete.getTjpriceflag());
                            intent.putExtra("条件包邮价格", finalLogisticsTemplete.getTjprice() != null ? finalLogisticsTemplete.getTjprice().toString() : "0");
                            context.startActivity(intent);

                        }
                    });

                    window.setOnStateClickListener(new FareSettingWindow.OnStateClickListener() {

                        @Override
                        public void onStateClick(View v) {
                            // Delegates to shelvesRequest so this window is also dismissed once
                            // the request succeeds.
                            shelvesRequest(holder, id, state, window);

                        }
                    });

                    window.setOnDeleteClickListener(new FareSettingWindow.OnDeleteClickListener() {

                        @Override
                        public void onDeleteClick() {
                            // Delegates to deleteRequest, which applies the state "0" check before
                            // sending anything.
                            deleteRequest(id, window, state);
                        }
                    });
                    // The popup drops down anchored on the gear icon that was tapped.
                    window.showAsDropDown(v);
                }
            });


        }

    }


    /**
     * Keeps the given list reference rather than a copy, then redraws the rows.
     */
    public void setDatas(List<LogisticsQueryResp.LogisticsPriceTemplete> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    public void setUpdateData(updateCurData mUpdateData) {
        this.mUpdateData = mUpdateData;
    }


    /**
     * Declares a single updataData callback that a caller can implement and pass to setUpdateData.
     */
    public interface updateCurData {
        void updataData();
    }


}
