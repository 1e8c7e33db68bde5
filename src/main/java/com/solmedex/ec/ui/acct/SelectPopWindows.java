/*
 * Builds a dropdown PopupWindow that lists photo directories. Picking one dismisses the window,
 * shows that directory's name in a caller-supplied title and points a caller-supplied grid adapter
 * at its index. setTitleShow must be called before any item is tapped, since onItemClick uses both
 * values it sets.
 */
package com.solmedex.ec.ui.acct;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ImageGridAdapter;
import com.solmedex.ec.adapter.SelectPhotoAdapter;
import com.solmedex.ec.bean.PhotoDirectory;

import java.util.List;

/**
 * 相册目录选择弹窗
 */
public class SelectPopWindows implements AdapterView.OnItemClickListener{

    private PopupWindow popupWindow;
    private Context context;
    private View view;
    private SelectPhotoAdapter adapter;
    private List<PhotoDirectory> directories;
    private ListView listView;
    private LinearLayout root;
    private ImageGridAdapter imageGridAdapter;
    private TextView titlename;

    public SelectPopWindows(Context context, List<PhotoDirectory> list) {
        this.context = context;
        directories=list;
        view= View.inflate(context, R.layout.pop_windows_select,null);
        // Full screen width, height sized to its content; being focusable and outside-touchable
        // lets a tap outside the window or Back close it.
        popupWindow=new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.FilterPopWindow_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        initView();
        loadData();
        setListener();
    }

    private void initView(){
        listView = (ListView) view.findViewById(R.id.select_listview);
        root = (LinearLayout) view.findViewById(R.id.ll_root);
        adapter = new SelectPhotoAdapter(context, directories);
        listView.setAdapter(adapter);
    }

    private void loadData(){

    }

    private void setListener(){
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the root layout around the list closes the popup.
                miss();
            }
        });
        listView.setOnItemClickListener(this);

    }

    //根据锚点显示popupwindow
    public void setPopupWidowDropDown(View point){
        // Shown below the anchor with an 8dp vertical gap.
        popupWindow.showAsDropDown(point,0,dp2px(8));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
    /**
     * Converts dp to pixels by screen density and truncates to whole pixels; e.g. 8dp at density
     * 2.0 gives 16 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    //取消窗口
    public void miss(){
        popupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        miss();
        // position indexes the same list the SelectPhotoAdapter shows, so it also serves as the
        // grid's directory index.
        PhotoDirectory directory = directories.get(position);
        titlename.setText(directory.getName());
        imageGridAdapter.setCurrentDirectoryIndex(position);
        imageGridAdapter.notifyDataSetChanged();
    }

    public void setTitleShow(ImageGridAdapter mImageGridAdapter,TextView titlename) {
        this.imageGridAdapter = mImageGridAdapter;
        this.titlename = titlename;
    }
}
