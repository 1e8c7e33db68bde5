/*
 * Builds a reusable title bar by inflating a layout of a left image and text, a centered title and
 * a right image and text into this RelativeLayout. Callers then style, show, hide and wire each
 * part through setters that act on the cached child views. The title width is fixed to half the
 * screen width when the layout is inflated. setBaseType applies a white bar with a black 18 sp
 * title and a back arrow that finishes the given activity. Text and image setters also make their
 * view visible, and setting left text hides the left image so only one left item shows.
 */
package com.solmedex.ec.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;

/**
 * 标题view
 */

public class TitleBarView extends RelativeLayout {

    private static final String TAG = "TitleBarView";
    /**
     * Kept from the constructor because initView runs before any Activity is passed in, and it
     * needs a context to inflate and to read the window service.
     */
    private Context mContext;
    private ImageView leftImageView;
    private TextView leftTextView;
    private TextView centerTextView;
    private ImageView rightImageView;
    private TextView rightTextView;
    /**
     * The background color and alpha setters act on this inner layout rather than on the
     * TitleBarView itself.
     */
    private View titleLayout;

    public TitleBarView(Context context) {
        super(context);
        mContext = context;
        // In the layout editor initView is skipped, so all child view fields stay null and no
        // setter may be called there.
        if (isInEditMode()) {
            return;
        }

        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (isInEditMode()) {
            return;
        }

        initView();
    }

    /**
     * 1.inflate自定义布局 2.让自定义控制实例化
     */
    private void initView() {
        // With a non-null parent the layout is attached to this view and inflate returns this
        // view, so the lookups below search the new children.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_title, this);

        leftImageView= (ImageView)rootView.findViewById(R.id.title_left_imageview);
        leftTextView = (TextView)rootView.findViewById(R.id.title_left_textview);
        centerTextView = (TextView)rootView.findViewById(R.id.title_center_textview);
        rightImageView = (ImageView)rootView.findViewById(R.id.title_right_imageview);
        rightTextView = (TextView)rootView.findViewById(R.id.title_right_textview);

        titleLayout = rootView.findViewById(R.id.title_layout);


        // 标题宽度为屏幕宽度的一半并居中
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The width is half the full display width in pixels, using integer division: a 1080 px
        // screen gives a 540 px title, and so does a 1081 px screen. It is computed only here.
        wm.getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels/2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The new params replace whatever position the layout file gave the title, keeping it
        // centered between the side items.
        params.addRule(CENTER_IN_PARENT);
        centerTextView.setLayoutParams(params);
    }

    /**
     * 普通标题的初始化
     */
    public void setBaseType(final Activity context, int titleId){
        // The title size 18 is in sp, because the int goes to TextView.setTextSize.
        setBackground(ContextCompat.getColor(context, R.color.white));
        setTitle(titleId);
        setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        setTitleTextSize(18);

        setLeftImage(R.drawable.back_default_black);
        setRightTextViewColor(ContextCompat.getColor(context, R.color.black));
        // The back action finishes the given activity and is attached to both left views, so it
        // still works if a caller later swaps the arrow for text.
        setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }
    /**
     * 普通标题的初始化
     */
    public void setBaseType(final Activity context, String title){
        // Same setup as the resource-id overload, but takes the title as a string.
        setBackground(ContextCompat.getColor(context, R.color.white));
        setTitle(title);
        setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        setTitleTextSize(18);
        setLeftImage(R.drawable.back_default_black);
        setRightTextViewColor(ContextCompat.getColor(context, R.color.black));
        setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }

    /**
     * 设置titleBar透明度
     */
    public void setTitleAlpha(float alpha) {
        // Alpha follows View.setAlpha, from 0 (fully transparent) to 1 (opaque), and applies to
        // the whole bar including its children.
        titleLayout.setAlpha(alpha);
    }

    /**
     * 设置背景颜色
     */
    public void setBackground(int color) {
        // Overloads View.setBackground by argument type; an int here is a color value, not a
        // drawable resource id.
        titleLayout.setBackgroundColor(color);
    }

    /**
     * 设置title
     */
    public void setTitle(String title) {
        centerTextView.setText(title);
    }

    /**
     * 设置title
     */
    public void setTitle(int titleId) {
        centerTextView.setText(titleId);
    }

    /**
     * 设置title字体颜色
     */
    public void setTitleTextColor(int color) {
        centerTextView.setTextColor(color);
    }

    /**
     * 设置title字体大小
     */
    public void setTitleTextSize(int size) {
        centerTextView.setTextSize(size);
    }

    /**
     * 设置左边图标隐藏
     */
    public void setLeftVisible(int visible) {
        leftImageView.setVisibility(visible);
    }

    /**
     * 设置左边图标
     */
    public void setLeftImage(int imgId) {
        // The image is made visible first, so a left icon hidden earlier, for example by
        // setLeftText, shows again.
        setLeftVisible(View.VISIBLE);
        leftImageView.setImageResource(imgId);
    }

    /**
     * 设置右边TextView的隐藏
     */
    public void setRightTextViewVisible(int visible) {
        rightTextView.setVisibility(visible);
    }

    /**
     * 设置左边的内容
     */
    public void setLeftText(String title) {
        // Left text and left image are treated as alternatives: showing the text sets the image to
        // GONE so it takes no space.
        setLeftTextViewVisible(View.VISIBLE);
        setLeftVisible(View.GONE);
        leftTextView.setText(title);
    }

    /**
     * 设置左边的内容
     */
    public void setLeftText(int intId) {
        setLeftTextViewVisible(View.VISIBLE);
        setLeftVisible(View.GONE);
        leftTextView.setText(intId);
    }

    /**
     * 设置左边的字体大小
     */
    public void setLeftTextSize(int size) {
        // Changing only the size still switches the left side to text mode and hides the image.
        setLeftTextViewVisible(View.VISIBLE);
        setLeftVisible(View.GONE);
        leftTextView.setTextSize(size);
    }

    /**
     * 设置左边的字体颜色
     */
    public void setLeftTextViewColor(int color) {
        leftTextView.setTextColor(color);
    }

    /**
     * 设置左边TextView的隐藏
     */
    public void setLeftTextViewVisible(int visible) {
        leftTextView.setVisibility(visible);
    }

    /**
     * 设置右边的内容
     */
    public void setRightText(String title) {
        // The right text setters only show rightTextView; the right image keeps whatever
        // visibility it had.
        setRightTextViewVisible(View.VISIBLE);
        rightTextView.setText(title);
    }

    /**
     * 设置右边的内容
     */
    public void setRightText(int strId) {
        setRightTextViewVisible(View.VISIBLE);
        rightTextView.setText(strId);
    }

    /**
     * 设置右边的字体大小
     */
    public void setRightTextSize(int size) {
        setRightTextViewVisible(View.VISIBLE);
        rightTextView.setTextSize(size);
    }

    /**
     * 设置右边的字体颜色
     */
    public void setRightTextViewColor(int color) {
        rightTextView.setTextColor(color);
    }

    /**
     * 设置右边ImageView的隐藏
     */
    public void setRightImageViewVisible(int visible) {
        rightImageView.setVisibility(visible);
    }

    /**
     * 设置右边的图标
     */
    public void setRightImage(int resId) {
        setRightImageViewVisible(View.VISIBLE);
        rightImageView.setImageResource(resId);
    }

    /**
     * 获取右边图标控件
     */
    public ImageView getRightImageViewId() {
        // Looks the view up by id rather than returning the field; because the layout was inflated
        // into this view, it finds the same child as rightImageView.
        return (ImageView) findViewById(R.id.title_right_imageview);
    }

    /**
     * 获取右边文字控件
     */
    public TextView getRightTextViewId() {
        return (TextView) findViewById(R.id.title_right_textview);
    }

    /**
     * 点击左边事件
     */
    public void setLeftClick(OnClickListener onClickListener) {
        // One listener serves both left views, so the handler works whether the image or the text
        // is showing.
        leftImageView.setOnClickListener(onClickListener);
        leftTextView.setOnClickListener(onClickListener);
    }

    /**
     * 点击右边事件
     */
    public void setRightClick(OnClickListener onClickListener) {
        rightImageView.setOnClickListener(onClickListener);
        rightTextView.setOnClickListener(onClickListener);
    }

    /**
     * 点击中间事件
     */
    public void setCenterClick(OnClickListener onClickListener) {
        centerTextView.setOnClickListener(onClickListener);
    }

    /**
     * 设置中间是否可点
     */
    public void setCenterEnable(boolean enable) {
        centerTextView.setEnabled(enable);
    }

    /**
     * 设置右边是否可点
     */
    public void setRightEnable(boolean enable) {
        // Disables both right views together, matching setRightClick, which wires both.
        rightImageView.setEnabled(enable);
        rightTextView.setEnabled(enable);
    }
}
