/*
 * Shows a list of items as a swipeable image pager, opening at a chosen index and closing on any
 * tap. startActivity puts the index and the list into the Intent. findView builds the adapter and
 * its close-on-click callback. loadData then reads both extras, fills that adapter and shows the
 * pager dialog, so it relies on findView having run first.
 */
package com.solmedex.ec.ui.v3.market;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.ImagePagerAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v3.CItem;
import com.solmedex.ec.view.dialog.DialogImagePager;

import java.io.Serializable;
import java.util.List;

public class GalleryActivity extends BaseActivity {

    private DialogImagePager picDialog;
    private ImagePagerAdapter imgAdapter;

    /**
     * The items list goes into the Intent as a Serializable, so the list passed in must actually
     * be Serializable or the cast fails. Setting flag adds FLAG_ACTIVITY_NEW_TASK, which lets a
     * caller start this from a context that is not an Activity.
     */
    public static void startActivity(Context context, int position, List<CItem> items, boolean flag) {
        Intent intent = new Intent(context, GalleryActivity.class);
        if (flag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("position", position);
        intent.putExtra("items", (Serializable) items);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        imgAdapter = new ImagePagerAdapter(this);
        // A tap on any page closes the whole gallery, whatever the position.
        imgAdapter.setClickCallBack(new ImagePagerAdapter.ClickCallBack() {
            @Override
            public void click(int position) {
                finish();
            }
        });
    }

    @Override
    protected void regListener() {

    }

    /**
     * The dialog is built once, on the activity's content root, and reused by later calls.
     */
    private void showPic(int position) {
        if (picDialog == null) {
            picDialog = DialogImagePager.newInstance((ViewGroup) findViewById(android.R.id.content),
                    imgAdapter);
        }
        picDialog.show(getFragmentManager(), position);
    }

    @Override
    protected void loadData() {
        List<CItem> mList = (List<CItem>) getIntent().getSerializableExtra("items");
        // With no position extra the gallery opens at index 0.
        int mPosition = getIntent().getIntExtra("position", 0);
        imgAdapter.setDatas(mList);
        showPic(mPosition);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_gallery;
    }

    @Override
    public void requestServer() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity here and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
