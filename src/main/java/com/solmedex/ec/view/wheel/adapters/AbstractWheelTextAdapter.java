/*
 * Base class for wheel adapters whose rows show text. A subclass supplies the item count and
 * getItemText. getItem and getEmptyItem build a row or reuse one, then put the text into it. A row
 * comes from the layout in itemResourceId, or is a plain centered TextView when that id is 0. The
 * text goes into the child whose id is itemTextResourceId, or into the row itself when that id is
 * 0. Observers that the wheel registers are told about data changes when the subclass calls
 * notifyDataChangedEvent.
 */
package com.solmedex.ec.view.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字条目的滚轮适配器：条目view由布局itemResource生成（为0时直接用TextView），
 * 文字放进其中id为itemTextResource的TextView（为0时条目本身就是TextView）
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Observers are kept in registration order in a list, so an observer registered twice is
     * notified twice, and one unregister call removes only one of its entries.
     */
    private List<DataSetObserver> observers = new LinkedList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        inflater = LayoutInflater.from(context);
    }

    /**
     * This changes only where later lookups look for the text. Rows that already exist keep their
     * layout, and if the new id is not inside them, their text stops being set.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 第index项显示的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside the items gives null instead of a row, e.g. index 5 when there are 5
        // items. The blank rows past either end come from getEmptyItem.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = createView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty, so a reused row never keeps the text of the item it
            // showed before.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    /**
     * 空位（首尾之外）用同样的条目布局，不带文字，高度与条目一致
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * 数据变了，通知滚轮重画
     */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId == 0) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // This is 6 dp of vertical padding converted to pixels with the screen density, e.g.
            // 12 px on a density-2 screen.
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            return textView;
        }
        return inflater.inflate(itemResourceId, parent, false);
    }

    private TextView getTextView(View view) {
        if (itemTextResourceId == 0) {
            // With no text id set, a row that is not itself a TextView gives null, and getItem and
            // getEmptyItem then leave its text alone.
            return view instanceof TextView ? (TextView) view : null;
        }
        View textView = view.findViewById(itemTextResourceId);
        return textView instanceof TextView ? (TextView) textView : null;
    }
}
