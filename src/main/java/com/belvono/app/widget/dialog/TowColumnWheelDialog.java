/*
 * Two-column numeric wheel dialog in which each column has its own NumericStringWheelAdapter over
 * a given range, with a two-digit pattern and the "不限" label. A selection comes back as an
 * anonymous BaseDictionary whose display text is the adapter's item text and whose id is that same
 * text, except that the "不限" label maps to defaultId.
 */
package com.belvono.app.widget.dialog;

import android.content.Context;

import com.belvono.app.module.basic.bean.BaseDictionary;
import com.belvono.app.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.belvono.app.widget.wheelview.adapter.NumericStringWheelAdapter;

public class TowColumnWheelDialog extends BaseWheelDialog {

    private final NumericStringWheelAdapter mLeftWheelAdapter;

    private final NumericStringWheelAdapter mRightWheelAdapter;

    private String defaultId;

    public TowColumnWheelDialog(Context context, int leftStart, int leftEnd,int rightStart,int rightEnd, String title, String defaultId) {
        super(context, 2, title);

        // The "%02d" pattern pads values to two digits, e.g. 7 becomes "07", and that text also
        // becomes the id.
        mLeftWheelAdapter = new NumericStringWheelAdapter(mContext, leftStart, leftEnd, "%02d","不限");
        mRightWheelAdapter = new NumericStringWheelAdapter(mContext, rightStart, rightEnd, "%02d","不限");
        this.defaultId = defaultId;
    }

    @Override
    public AbstractWheelTextAdapter getFirstAdapter() {
        return mLeftWheelAdapter;
    }

    /**
     * The right column does not depend on the left choice: the same adapter is returned for any
     * firstIndex.
     */
    @Override
    public AbstractWheelTextAdapter getSecondAdapter(int firstIndex) {
        return mRightWheelAdapter;
    }

    /**
     * The returned object captures the index and reads the adapter text on each call, not once.
     */
    @Override
    BaseStringBean getFirstItem(final int mFirstIndex) {
        return new BaseDictionary() {
            @Override
            public String getWheelString() {
                return mLeftWheelAdapter.getItemText(mFirstIndex).toString();
            }

            @Override
            public String getWheelItemId() {
                String id =  mLeftWheelAdapter.getItemText(mFirstIndex).toString();
                // The "不限" label has no numeric id, so defaultId is returned instead.
                if("不限".equals(id)){
                    id = defaultId;
                }
                return id;
            }
        };
    }

    @Override
    BaseStringBean getSecondItem(int mFirstIndex, final int mSecondIndex) {
        return new BaseDictionary() {
            @Override
            public String getWheelString() {
                return mRightWheelAdapter.getItemText(mSecondIndex).toString();
            }

            @Override
            public String getWheelItemId() {
                String id =  mRightWheelAdapter.getItemText(mSecondIndex).toString();
                if("不限".equals(id)){
                    id = defaultId;
                }
                return id;
            }
        };
    }

    @Override
    public boolean isNeedRecycler() {
        return false;
    }
}
