/*
 * Shows a paged list of POS trade records fetched from the server, with pull-to-refresh, a filter
 * screen and a link to a fee list. Every fetch goes through getHttpPosData, which builds a request
 * from the shared filter fields and pageindex; on success, rows are merged into listdatas and the
 * whole list is rebuilt by initListView from getListData's row maps. Pull-down, the initial load
 * and a returned filter each call clearDatas first, so the fetch starts again at page 1; pull-up
 * only fetches the next page. Filter labels returned by PosQueryOptionActivity are turned into
 * request codes and a begin date before the reset and fetch.
 */
package com.solmedex.ec.ui.pos;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.PosItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.pos.POSTradeQueryReq;
import com.solmedex.ec.http.resp.pos.POSTradeQueryResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosListActivity extends BaseActivity
{
    private PullToRefreshListView poslistview;
    private TitleBarView  title;
    private View          nodatashow;
    /**
     * Rows collected across all fetched pages since the last reset; it stays null until the first
     * non-empty page, and each merge replaces it with whatever TUtils.addData returns.
     */
    private List<PosItem> listdatas;
    /**
     * Page number for the next request; it starts at 1, is reset to 1 by clearDatas and advances
     * only after a non-empty page.
     */
    private int     pageindex = 1;
    /**
     * Card and trade type codes sent with every request; both start as "0" and are replaced from
     * the filter result, where an unknown label turns them into null.
     */
    private String cardtype = "0";
    private String postype = "0";
    /**
     * Begin date as yyyyMMdd text; null means the request carries no date range at all.
     */
    private String bgdate = null;
    private Button  btn_fee ;

    @Override
    protected int loadLayout()
    {
        return R.layout.activity_pos_list;
    }

    @Override
    protected void findView()
    {
        poslistview = (PullToRefreshListView) $(R.id.listview);
        // Both pull directions are enabled: pull-down resets and reloads, pull-up fetches the next
        // page.
        poslistview.setMode(PullToRefreshBase.Mode.BOTH);
        title = (TitleBarView) $(R.id.title);
        title.setTitle("交易信息");
        title.setLeftImage(R.drawable.back_selector);
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setRightImage(R.drawable.filter_icon);
        nodatashow = $(R.id.back_rl);
        btn_fee = (Button) $(R.id.btn_fee);
    }

    @Override
    protected void regListener()
    {
        title.setLeftClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        title.setRightClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The request code 0X116 must match the one checked in onActivityResult, or the
                // chosen filters are ignored.
                startActivityForResult(new Intent(getContext(), PosQueryOptionActivity.class), 0X116);
            }
        });
        poslistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                clearDatas();
                getHttpPosData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // No reset here, so the current pageindex is requested; after an empty page it was
                // not advanced, so the same page is asked for again.
                getHttpPosData();
            }
        });

        poslistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row is looked up at position - 1 in listdatas; the size check keeps that
                // index below the list size before the order number is read.
                if (null != listdatas && listdatas.size() > position - 1)
                {
                    PosDetailActivity.startActivity(getContext(), listdatas.get(position - 1).getOrdersn());
                }
            }
        });
        btn_fee.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getContext(),PosFeeListActivity.class));
            }
        });
    }

    @Override
    protected void loadData()
    {
        // The first load uses the same reset-then-fetch path as pull-down, starting from page 1
        // with the current filters.
        clearDatas();
        getHttpPosData();
    }

    private void clearDatas()
    {
        // The list is cleared in place before the response arrives, so the old rows stay in the
        // adapter until initListView runs again.
        pageindex = 1;
        if (null != listdatas)
        {
            listdatas.clear();
        }
    }

    private void getHttpPosData()
    {
        POSTradeQueryReq posTradeQueryReq = new POSTradeQueryReq();
        posTradeQueryReq.setPage(pageindex);
        // Each page asks for 15 rows.
        posTradeQueryReq.setRows(15);
        posTradeQueryReq.setCardType(cardtype);
        posTradeQueryReq.setTradeType(postype);
        // A date range is sent only when bgdate is set; the end date is then today, in the same
        // yyyyMMdd format getBgdate uses.
        if (null != bgdate)
        {
            posTradeQueryReq.setBegDt(bgdate);
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
            posTradeQueryReq.setEndDt(sDateFormat.format(new Date()));
        }
        HttpUtil.postByUser(posTradeQueryReq, new HttpBaseCallback<POSTradeQueryResp>()
        {
            @Override
            public void onSuccess(POSTradeQueryResp posTradeQueryResp)
            {
                // The response is used only when processHttpError returns true; otherwise neither
                // the list nor the page number changes.
                if (HttpErrorUtil.processHttpError(getContext(), posTradeQueryResp))
                {
                    if (posTradeQueryResp.getData() != null && !posTradeQueryResp.getData().isEmpty())
                    {
                        // The page number advances before the merge, so the next pull-up asks for
                        // the following page.
                        pageindex++;
                        listdatas = TUtils.addData(listdatas, posTradeQueryResp.getData());
                    }
                    else
                    {
                        // An empty or null page shows a no-more-data toast and leaves pageindex as
                        // it was.
                        ToastUtils.show(getContext(), "没有更多了哦！");
                    }
                    // The list is rebuilt in both branches, so an empty first page after a reset
                    // shows the no-data view instead of stale rows.
                    initListView(listdatas);

                }
            }

            @Override
            public void onFinished()
            {
                // Runs after success or failure alike, so the pull indicator is always released.
                poslistview.onRefreshComplete();
            }
        });

    }

    @Override
    public void requestServer()
    {

    }


    /**
     * listview控件初始化
     */
    private void initListView(List<PosItem> data)
    {
        // A null or empty list hides the list view, drops its adapter and shows the back_rl view
        // in its place.
        if (null == data || data.isEmpty())
        { //没有数据的容错显示
            poslistview.setAdapter(null);
            poslistview.setVisibility(View.GONE);
            nodatashow.setVisibility(View.VISIBLE);
            return;
        }
        poslistview.setVisibility(View.VISIBLE);
        nodatashow.setVisibility(View.GONE);
        LogUtils.I("NSB02", "initListView, data.size = " + data.size());

        // The keys pair by position with the view ids in the next line, so both arrays must change
        // together and keep the same order.
        String[] adapterkeys = new String[]{"posstate", "postype", "postime","fund","exfund","addfund","realfund"};
        SimpleAdapter adapter = new SimpleAdapter(getContext(), getListData(data), R.layout.item_pos_record_list, adapterkeys, new int[]{R.id.tv_state,R.id.tv_type,R.id.tv_time,R.id.tv_fund, R.id.tv_fundex, R.id.tv_fundadd, R.id.tv_realfund});
        poslistview.setAdapter(adapter);
    }

    private List<Map<String, String>> getListData(List<PosItem> posdata)
    {
        List<Map<String, String>> pdata = new ArrayList<Map<String, String>>();
        for (PosItem item : posdata)
        {
            Map<String, String> mapitem = new HashMap<String, String>();
            // Only a tradestate of exactly "0" counts as success; null or any other value is shown
            // as a failed trade.
            if (null != item.getTradestate() && item.getTradestate().equals("0"))
            {
                mapitem.put("posstate", "交易成功");
            }
            else
            {
                mapitem.put("posstate", "交易失败");
            }
            // An ordertype of "0" is shown as a purchase with a "+" amount; null or any other
            // value is shown as a reversal with a "-" amount.
            if (null != item.getOrdertype() && item.getOrdertype().equals("0"))
            {
                mapitem.put("postype", "消费");
                // The amount is turned into text by concatenating with "" before it is formatted.
                mapitem.put("fund", "+" + NumberFormatUtils.NumberFormat(""+item.getOrderfund()));
            }
            else
            {
                mapitem.put("postype", "消费撤销");
                mapitem.put("fund", "-" + NumberFormatUtils.NumberFormat(""+item.getOrderfund()));
            }
            mapitem.put("postime", item.getTradedate());
            mapitem.put("exfund", "手续费:" + NumberFormatUtils.NumberFormat(""+item.getFee()) + "元");
            mapitem.put("addfund", "补贴手续费:" + NumberFormatUtils.NumberFormat(""+item.getSupportfee()) + "元");
            mapitem.put("realfund", "实际入账金额:" + NumberFormatUtils.NumberFormat(""+item.getAckamt()) + "元");

            pdata.add(mapitem);
        }
        return pdata;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The filters apply only when the screen returned RESULT_OK with data for request 0X116;
        // backing out of the filter screen keeps the current filters.
        if (resultCode == RESULT_OK && requestCode == 0X116 && data != null)
        {
            String postypestr = data.getStringExtra("postype");
            // A label that matches none of the known cases maps to null, and that null is sent as
            // the trade type.
            postype = getPosTypeCode(postypestr);
            cardtype = getCardTypeCode(data.getStringExtra("cardtype"));
            // Choosing "全部" (all) for time gives null here, which removes the date range from
            // later requests.
            bgdate = getBgdate(data.getStringExtra("time"));
            clearDatas();
            getHttpPosData();
        }
    }

    private String getBgdate(String time)
    {
        String begindatestr = null;
        // A null or empty label means no begin date.
        if (time == null || time.isEmpty() || "".equals(time)) return begindatestr;
        Date date = new Date();
        Date begindate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        // Each period counts back whole days from today: one week is 7 days, one month 30 and
        // three months 90, so the three-month choice starts 90 days before today. Any other label
        // leaves the result null.
        switch (time)
        {
            case "一周内":
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_YEAR, -7);
                begindate = calendar.getTime();
                begindatestr = format.format(begindate);
                break;
            case "一个月内":
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_YEAR, -30);
                begindate = calendar.getTime();
                begindatestr = format.format(begindate);
                break;
            case "三个月内":
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_YEAR, -90);
                begindate = calendar.getTime();
                begindatestr = format.format(begindate);
                break;
        }
        return begindatestr;
    }

    private String getPosTypeCode(String posTypestr)
    {
        // Null or empty input gives null; the three menu labels map to "0", "1" and "2", and
        // anything else also gives null.
        if (posTypestr == null || posTypestr.isEmpty() || "".equals(posTypestr)) return null;
        String code = null;
        switch (posTypestr)
        {
            case "全部":
                code = "0";
                break;
            case "消费":
                code = "1";
                break;
            case "消费撤销":
                code = "2";
                break;
        }
        return code;
    }

    private String getCardTypeCode(String cardTypestr)
    {
        // Mapped the same way as the trade type: the three card labels give "0", "1" and "2", and
        // null, empty or any other label gives null.
        if (cardTypestr == null || cardTypestr.isEmpty() || "".equals(cardTypestr)) return null;
        String code = null;
        switch (cardTypestr)
        {
            case "全部":
                code = "0";
                break;
            case "借记卡":
                code = "1";
                break;
            case "贷记卡":
                code = "2";
                break;
        }
        return code;
    }

}
