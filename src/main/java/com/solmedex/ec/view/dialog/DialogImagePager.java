/*
 * A fragment that shows a full-screen image pager inside a container given by the caller.
 * newInstance stores the container and the adapter, and sets a default tap-to-close callback. show
 * adds the fragment to that container and records the starting page. onCreateView builds the pager
 * and a "current/total" page counter. It then posts a runnable that moves to the recorded page
 * once the fragment is attached.
 */
package com.solmedex.ec.view.dialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.ImagePagerAdapter;
import com.solmedex.ec.bean.v3.CItem;

import java.util.List;

public class DialogImagePager extends Fragment implements View.OnClickListener {
    private ViewGroup vg;
    private ViewPager id_viewpager;
    private boolean showed;
    private TextView page;
    private ImagePagerAdapter adapter;

    public ViewGroup getVg() {
        return vg;
    }

    public void setVg(ViewGroup vg) {
        this.vg = vg;
    }

    public ImagePagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Keeps any click callback the adapter already has. Only when there is none does it install
     * one that removes this fragment on any page tap.
     */
    public static DialogImagePager newInstance(ViewGroup vg, ImagePagerAdapter adapter) {
        DialogImagePager v = new DialogImagePager();
        v.setVg(vg);
        if (adapter.getClickCallBack() == null) {
            adapter.setClickCallBack(new ImagePagerAdapter.ClickCallBack() {
                @Override
                public void click(int position) {
                    v.hide(v.getFragmentManager());
                }
            });
        }
        v.setAdapter(adapter);

        return v;
    }

    /**
     * The container's view id must match a container in the activity's layout. The back-stack
     * entry lets the back button undo the replace.
     */
    public void show(FragmentManager fm, int position) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(vg.getId(), this);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        showed = true;
        // Storing the position after commit still works, because the transaction runs
        // asynchronously and the runnable reads the field later.
        this.position = position;
    }

    public void hide(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
        showed = false;
    }

    private int position = 0;
    private Handler handler = new Handler();
    /**
     * Retries every 100 ms until the fragment is added. It then jumps to the stored page without a
     * scroll animation.
     */
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                id_viewpager.setCurrentItem(position, false);
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_image_pager, null);
        id_viewpager = (ViewPager) v.findViewById(R.id.id_viewpager);
        page = (TextView) v.findViewById(R.id.page);
        // Shows the counter one-based. With 5 images it starts at "1/5", and selecting page index
        // 2 shows "3/5".
        page.setText("1/" + adapter.getCount());
        id_viewpager.setAdapter(adapter);
        id_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                page.setText((i + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Posting delays the jump until after this method returns the view, so the pager already
        // has its adapter.
        handler.post(r);
        return v;
    }

    @Override
    public void onClick(View v) {
    }

    public void setDatas(List<CItem> datas) {
        adapter.setDatas(datas);
    }

    /**
     * Only show and hide change this flag, so closing the fragment through the back stack does not
     * clear it.
     */
    public boolean isShowed() {
        return showed;
    }
}
