/*
 * Shows the provinces returned by a ProvinceRegionReq as a checkable list and hands the chosen
 * names and ids back to the caller through setResult. loadData reads the names the caller already
 * picked from the "list" extra and starts the request. When the reply arrives, the adapter first
 * gets the data, which builds fresh selection state, and only then marks the preselected names, so
 * setData must run before setCheckValue. The adapter owns the per-position check flags and the
 * name and id lists. The activity's all-toggle and confirm buttons take those same list objects
 * from the adapter and edit or return them directly, so every path changes one shared selection.
 */
package com.solmedex.ec.ui.acct;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.req.base.ProvinceRegionReq;
import com.solmedex.ec.http.resp.base.ProvinceRegionResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity {

    private TitleBarView title;
    /**
     * Names the caller passed in as already selected; null when the intent has no "list" extra, in
     * which case nothing is preselected.
     */
    private ArrayList<String> provinceNames;
    /**
     * True while the toggle button is in its deselect-all state; it is set by a full toggle or
     * when setCheckValue finds every province preselected.
     */
    private boolean isAllSel = false;
    private ListView listview;
    private CheckedProvinceAdapter adapter;
    private Button allChecked;
    private Button sureBtn;
    private int count;
    /**
     * Same object as the adapter's name list, not a copy, so clearing or adding here changes the
     * adapter's selection.
     */
    private ArrayList<String> list;
    /**
     * Same object as the adapter's id list, fetched again from the adapter on each click.
     */
    private ArrayList<Integer> idSet;

    @Override
    protected void findView() {

        listview =  $(R.id.select_city_list);
        title = $(R.id.select_city_title);
        allChecked = $(R.id.all_selected);
        sureBtn = $(R.id.btn_sure);
        adapter = new CheckedProvinceAdapter();
        listview.setAdapter(adapter);
    }

    //确定按钮监听
    private View.OnClickListener sureListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both lists stay null until the server reply has gone through setData, so a tap
            // before then returns without finishing.
            list = adapter.getList();
            idSet = adapter.getIds();
            if(list==null&&idSet==null){
                return;
            }else{
                Intent intent = new Intent();
                intent.putStringArrayListExtra("datas", list);
                intent.putIntegerArrayListExtra("ids",idSet);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    };
    //全选，全不选按钮监听
    private View.OnClickListener allListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            count = adapter.getCount();
            list = adapter.getList();
            idSet = adapter.getIds();
            if(list==null&&idSet==null){
                return;
            }
            // Selecting all first empties both lists and then adds every row once, so names that
            // were already checked are not added twice; e.g. with 3 rows and 1 checked, list ends
            // with exactly 3 names.
            if(!isAllSel)
            {
                isAllSel =true;
                ((Button)view).setText("全不选");
                list.clear();
                idSet.clear();
                for(int i =0; i<count;i++){
                    adapter.getCheckedState().put(i,true);
                    ProvinceRegionResp.ProvinceInfoItem item = adapter.getItem(i);
                    list.add(item.getName());
                    idSet.add(item.getId());
                }
            }else {
                isAllSel =false;
                ((Button)view).setText("全选");
                // Deselecting clears every flag and then both lists.
                for(int i =0; i<count;i++){
                    adapter.getCheckedState().put(i,false);
                }
                list.clear();
                idSet.clear();
            }
            // Redraws the rows so each checkbox picks up its new flag in getView.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void regListener() {
        sureBtn.setOnClickListener(sureListener);//确定按钮监听
        allChecked.setOnClickListener(allListener);//全选，全不选按钮监听
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TitleBarPopWindows(SelectCityActivity.this).setPopupWidowDropDown(view);
            }
        });

    }

    @Override
    protected void loadData() {
        title.setTitle("选择省份");
        title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(ContextCompat.getColor(getContext(),R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);
        // Only names are passed, so setCheckValue matches provinces by exact name, not by id.
        provinceNames = getIntent().getStringArrayListExtra("list");
        LogUtils.I("TAG","provinceNames---"+provinceNames);
        getProvinceInfo();
    }

    private void getProvinceInfo() {
        ProvinceRegionReq req = new ProvinceRegionReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<ProvinceRegionResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(ProvinceRegionResp result) {
                List<ProvinceRegionResp.ProvinceInfoItem> data = result.getData();
                // setData builds new check flags and lists sized to this reply, discarding any
                // earlier selection.
                adapter.setData(data);
                // Must follow setData, because it needs the provinces and the lists that setData
                // creates.
                adapter.setCheckValue(provinceNames);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class CheckedProvinceAdapter extends BaseAdapter{

        private List<ProvinceRegionResp.ProvinceInfoItem> provinces;
        private ArrayList<String> provinceNames;
        /**
         * Check flag per list position; positions index into provinces, so the flags only hold for
         * the current data.
         */
        private SparseBooleanArray checkedState;
        private ArrayList<String> list;
        private ArrayList<Integer> Ids;

        /**
         * Resets the selection to empty name and id lists and a false flag for each province
         * index. provinces must be non-null here, since its size is read.
         */
        private void initData(){
            list = new ArrayList<String>();
            Ids = new ArrayList<Integer>();
            checkedState = new SparseBooleanArray();
            for(int i = 0;i<provinces.size();i++){
                checkedState.put(i,false);
            }
        }

        @Override
        public int getCount() {
            // Zero until data arrives, so the list draws no rows before setData.
            return provinces==null?0:provinces.size();
        }

        @Override
        public ProvinceRegionResp.ProvinceInfoItem getItem(int i) {
            return provinces.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            ViewHolder holder;
            // Reuses a recycled row and its holder when one is given; text, listeners and check
            // state are all re-bound below for the new position, so values from the earlier row
            // are overwritten.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.provinces_item_view_content,null);
                holder.check = (CheckBox) convertView.findViewById(R.id.select_chekbox);
                holder.rl_check = convertView.findViewById(R.id.rl_item);
                holder.province = (TextView) convertView.findViewById(R.id.provinces_content);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            if(provinces!=null){
                final ProvinceRegionResp.ProvinceInfoItem province = provinces.get(position);
                holder.province.setText(province.getName());
                // Tapping the row area toggles the same flag as tapping the checkbox itself: an
                // unchecked row adds its name and id, a checked row removes them.
                holder.rl_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SparseBooleanArray.get returns false for a missing key, so a position
                        // with no flag counts as unchecked.
                        if(checkedState.get(position)){
                            checkedState.put(position,false);
                            // The same array object is passed back; the effect of the call is
                            // notifyDataSetChanged, which redraws the rows with the new flag.
                            setCheckedState(checkedState);
                            list.remove(province.getName());
                            Ids.remove(province.getId());
                        }else{
                            checkedState.put(position,true);
                            setCheckedState(checkedState);
                            list.add(province.getName());
                            Ids.add(province.getId());
                        }
                    }
                });
                // The CheckBox flips its own mark on click; the redraw triggered through
                // setCheckedState then sets it from checkedState, so the flag stays the source of
                // truth.
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(checkedState.get(position)){
                            checkedState.put(position,false);
                            setCheckedState(checkedState);
                            list.remove(province.getName());
                            Ids.remove(province.getId());
                        }else{
                            checkedState.put(position,true);
                            setCheckedState(checkedState);
                            list.add(province.getName());
                            Ids.add(province.getId());
                        }
                    }
                });
            }
            // Applied on every call, including reused rows, so a recycled view never shows the
            // previous row's state.
            holder.check.setChecked(getCheckedState().get(position));
            return convertView;
        }

        class ViewHolder{
            CheckBox check;
            View rl_check;
            TextView province;
        }

        /**
         * Replacing the data always resets the selection through initData before redrawing.
         */
        private void setData(List<ProvinceRegionResp.ProvinceInfoItem> provinces){
            this.provinces = provinces;
            initData();
            notifyDataSetChanged();
        }

        /**
         * Marks each province whose name equals a passed name. Example: passed [B, C] with
         * provinces [A, B, C] checks positions 1 and 2, and list becomes [B, C]; since 2 is not 3,
         * the toggle button stays on select-all.
         */
        private void setCheckValue(ArrayList<String> provinceNames){
            this.provinceNames = provinceNames;
            // Returns before touching any state if either the passed names or the data is missing,
            // leaving every flag false.
            if(provinceNames==null||provinces==null){
                return;
            }else{
                for(int i =0;i<provinceNames.size();i++){
                    String name = provinceNames.get(i);
                    for(int j =0;j<provinces.size();j++){
                        if(name.equals(provinces.get(j).getName())){
                            checkedState.put(j,true);
                            setCheckedState(checkedState);
                            list.add(provinces.get(j).getName());
                            if(Ids.size()<=list.size()){
                                Ids.add(provinces.get(j).getId());
                            }

                        }
                    }
                }
                // When every province was preselected, the toggle button switches to its
                // deselect-all text and state, so the next tap clears everything.
                if(list.size()==adapter.getCount()){
                    allChecked.setText("全不选");
                    isAllSel = true;
                }
            }
        }

        public ArrayList<Integer> getIds() {
            return Ids;
        }

        public void setIds(ArrayList<Integer> ids) {
            Ids = ids;
        }

        public ArrayList<String> getList() {
            return list;
        }

        public void setList(ArrayList<String> list) {
            this.list = list;
        }

        public SparseBooleanArray getCheckedState() {
            return checkedState;
        }

        /**
         * Stores the array and redraws; callers pass the array they just edited in order to
         * trigger a refresh.
         */
        public void setCheckedState(SparseBooleanArray checkedState) {
            this.checkedState = checkedState;
            notifyDataSetChanged();
        }
    }



    @Override
    public void requestServer() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_select_city;
    }
}
