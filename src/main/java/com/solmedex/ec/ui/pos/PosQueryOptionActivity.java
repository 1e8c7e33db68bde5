/*
 * Filter screen for the POS trade list, with three rows for trade type, card type and time range.
 * Tapping a row opens a PickerPopWindow over that row's label list, and the chosen label is
 * written into the row's TextView. The confirm button returns the three TextView texts as the
 * "postype", "cardtype" and "time" extras with RESULT_OK and closes the screen. The caller
 * switches on these exact label strings, so the menu entries must stay in step with
 * PosListActivity's mappings.
 */
package com.solmedex.ec.ui.pos;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.wheelpicker.PickerItemSelectedListener;
import com.solmedex.ec.view.wheelpicker.PickerPopWindow;

import java.util.ArrayList;
import java.util.List;

public class PosQueryOptionActivity extends BaseActivity
{
    private TitleBarView title;
    private TextView     tv_postype;
    private TextView     tv_cardtype;
    private TextView     tv_time;
    private Button       btn_deal;
    private List<String> PosTypeMenu;
    private List<String> CardTypeMenu;
    private List<String> TimeMenu;

    @Override
    protected int loadLayout()
    {
        return R.layout.activity_pos_query_option;
    }

    @Override
    protected void findView()
    {
        title = (TitleBarView) $(R.id.title);
        tv_postype = (TextView) $(R.id.tv_postype);
        tv_cardtype = (TextView) $(R.id.tv_cardtype);
        tv_time = (TextView) $(R.id.tv_time);
        btn_deal = (Button) $(R.id.btn_sure);

        title.setTitle("筛选");
        title.setLeftImage(R.drawable.back_selector);
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        // The menus are built here rather than in loadData, which is empty, so the lists exist
        // before any picker can be opened.
        initMenu();
    }

    private void initMenu()
    {
        // The label text is what gets returned, so each entry must exactly match a case in
        // PosListActivity or it will map to null there.
        PosTypeMenu = new ArrayList<String>();
        PosTypeMenu.add("全部");
        PosTypeMenu.add("消费");
        PosTypeMenu.add("消费撤销");

        CardTypeMenu = new ArrayList<String>();
        CardTypeMenu.add("全部");
        CardTypeMenu.add("借记卡");
        CardTypeMenu.add("贷记卡");

        TimeMenu = new ArrayList<String>();
        // "全部" (all) sets no date range on the list screen, because getBgdate has no case for it.
        TimeMenu.add("全部");
        TimeMenu.add("一周内");
        TimeMenu.add("一个月内");
        TimeMenu.add("三个月内");
    }

    @Override
    protected void loadData()
    {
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
        btn_deal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // The current text of each row is sent as it stands, including whatever text the
                // layout shows if no choice was made.
                intent.putExtra("postype",tv_postype.getText());
                intent.putExtra("cardtype",tv_cardtype.getText());
                intent.putExtra("time",tv_time.getText());
                // The caller applies the filters only on RESULT_OK; the back button in the title
                // finishes without setting a result, so the filters are left unchanged.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        tv_postype.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PickerPopWindow pickerPopWindow = new PickerPopWindow(getContext(), new PickerItemSelectedListener()
                {
                    @Override
                    public void onSelect(int index)
                    {
                        // The picker returns an index into the same list that was passed to it, so
                        // both must be the same list object.
                        tv_postype.setText(PosTypeMenu.get(index));
                    }

                }, PosTypeMenu, "选择交易类型");
                // The default index is always 0, not the position of the label currently shown.
                pickerPopWindow.setDefaultIndex(0);
                pickerPopWindow.showAsDropDown(v);
            }
        });
        tv_cardtype.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PickerPopWindow pickerPopWindow = new PickerPopWindow(getContext(), new PickerItemSelectedListener()
                {
                    @Override
                    public void onSelect(int index)
                    {
                        tv_cardtype.setText(CardTypeMenu.get(index));
                    }

                }, CardTypeMenu, "选择银行卡类型");
                pickerPopWindow.setDefaultIndex(0);
                pickerPopWindow.showAsDropDown(v);
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PickerPopWindow pickerPopWindow = new PickerPopWindow(getContext(), new PickerItemSelectedListener()
                {
                    @Override
                    public void onSelect(int index)
                    {
                        tv_time.setText(TimeMenu.get(index));
                    }

                }, TimeMenu, "选择时间");
                pickerPopWindow.setDefaultIndex(0);
                pickerPopWindow.showAsDropDown(v);
            }
        });
    }

    @Override
    public void requestServer()
    {
    }
}
