/*
 * Text view that, when tapped, opens a choice dialog built from two parallel string-array
 * resources: one holds the labels shown and the other the matching values. One of the init
 * overloads must be called first; it records the arrays, the title and the starting position,
 * fills text and value for that position and sets initFlag. The dialog is built on the first tap
 * and reused until the next init. Each pick updates index, text and value, shows the text and
 * notifies the optional listener.
 */
package com.dorrafen.www.frameworks.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.www.frameworks.utils.ChooseItemDialogUtils;

/**
 * 点击显示Dialog以供选择
 */
public class ShowDialogTextView extends TextView implements View.OnClickListener {
    private int textArrayResId;
    private int valueArrayResId;
    private String title;
    private int index;
    private String text;
    private String value;
    /**
     * Created on the first showSpinnerDialog after each init and reused afterwards; init sets it
     * back to null so that new arrays or a new title take effect.
     */
    private AlertDialog dialog;
    private boolean initFlag;
    private OnItemChangedListener onItemChangedListener;

    public ShowDialogTextView(Context context) {
        super(context);
        init();
    }

    public ShowDialogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowDialogTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 选择某一项
     *
     * @param index
     */
    public void setSelection(int index) {
        // Changes the selection without opening the dialog and without calling the listener; an
        // index past the end of either array throws ArrayIndexOutOfBoundsException from
        // getArrayString.
        this.index = index;
        this.text = getArrayString(this.textArrayResId, this.index);
        this.value = getArrayString(this.valueArrayResId, this.index);
        setText(this.text);
    }

    /**
     * 显示选择器
     */
    public void showSpinnerDialog() {
        if (!initFlag) {
            // Reached when the view is tapped before any init overload, because the constructors
            // register the click handler straight away.
            throw new IllegalStateException("must call init first");
        }
        if (this.dialog == null) {
            this.dialog = ChooseItemDialogUtils.createDialog(getContext(), title, textArrayResId, valueArrayResId, new ChooseItemDialogUtils.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which, String text, String value) {
                    // The dialog's position and strings replace all three fields together, so
                    // getText and getValue stay in step with index.
                    ShowDialogTextView.this.index = which;
                    ShowDialogTextView.this.value = value;
                    ShowDialogTextView.this.text = text;
                    setText(ShowDialogTextView.this.text);
                    if (onItemChangedListener != null) {
                        onItemChangedListener.onItemChanged(ShowDialogTextView.this.index, ShowDialogTextView.this.text, ShowDialogTextView.this.value);
                    }
                }
            });
        }
        this.dialog.show();
    }



    /**
     * 监听选项值的变化
     *
     * @param onItemChangedListener
     */
    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    @Override
    public void onClick(View v) {
        showSpinnerDialog();
    }

    /**
     * init with selection 0
     *
     * @param textArrayResId
     * @param valueArrayResId
     * @param title
     */
    public void init(int textArrayResId, int valueArrayResId, String title) {
        init(textArrayResId, valueArrayResId, title, (OnItemChangedListener) null);
    }

    /**
     * init with selection 0
     *
     * @param textArrayResId
     * @param valueArrayResId
     * @param title
     */
    public void init(int textArrayResId, int valueArrayResId, String title, OnItemChangedListener onItemChangedListener) {
        init(textArrayResId,valueArrayResId,title,0,onItemChangedListener);
    }

    /**
     * @param textArrayResId
     * @param valueArrayResId
     * @param title
     * @param index           默认选项
     */
    public void init(int textArrayResId, int valueArrayResId, String title, int index, OnItemChangedListener onItemChangedListener) {
        this.textArrayResId = textArrayResId;
        this.valueArrayResId = valueArrayResId;
        this.title = title;
        this.dialog = null;
        this.onItemChangedListener = onItemChangedListener;
        this.index = index;
        // Example: index 2 with label array {A, B, C} and value array {a, b, c} gives text C and
        // value c; both arrays need at least index + 1 entries.
        this.text = getArrayString(this.textArrayResId, this.index);
        this.value = getArrayString(this.valueArrayResId, this.index);
        setText(this.text);
        this.initFlag = true;
    }

    private String getArrayString(int resId, int index) {
        // Loads the whole array on each call and indexes it directly, so a resource id that is not
        // a string array, or an index past its end, fails here.
        return getContext().getResources().getStringArray(resId)[index];
    }

    /**
     * get text
     *
     * @return
     */
    @Override
    public String getText() {
        // Returns the selected label kept in the text field rather than the displayed characters;
        // it is null before any init or setSelection.
        return this.text;
    }

    /**
     * get value
     *
     * @return
     */
    public String getValue() {
        return this.value;
    }

    private void init() {
        // Registers this view as its own click handler so a tap calls showSpinnerDialog; a later
        // setOnClickListener from outside replaces it.
        setOnClickListener(this);
    }

    /**
     * 当某个选项改变时回调
     */
    public interface OnItemChangedListener {
        void onItemChanged(int selectItem, String text, String value);
    }
}
