/*
 * Wraps subclass-supplied item text in centred one-line TextViews for a wheel view. getItem reuses
 * convertView only when it is a TextView. It asks the subclass for text only after the index
 * passes the getItemsCount range check. Observers are kept in a list that is built on first
 * registration, and subclasses call notifyDataChangedEvent after changing their data so that every
 * registered observer gets onChanged.
 */
package com.belvono.app.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 文本类滚轮适配器基类：子类只需给出条目数和每条的文字
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /**
     * Stays null until the first registerDataSetObserver call, which is why unregister and notify
     * both check for null first.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 第 index 条的文字，越界时返回 null
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null before getItemText is reached, so getItemText is only
        // called with 0 to getItemsCount() - 1.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled view of any other type is dropped and a fresh TextView is built.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        // Null text is shown as "" so a recycled view does not keep the text of the item it showed
        // before.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        // Clears any text a recycled view still holds from an earlier item.
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // setLines(1) keeps every item one line tall, so long text does not change the item
        // height.
        textView.setLines(1);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * 数据变化后通知滚轮重绘
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                // Observers are called in the order they were registered.
                observer.onChanged();
            }
        }
    }
}
