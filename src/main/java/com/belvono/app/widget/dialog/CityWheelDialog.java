/*
 * Two-wheel location picker. The first wheel lists the given districts and the second lists the
 * children of the chosen district. OK yields the district and child at the settled positions.
 */
package com.belvono.app.widget.dialog;

import android.content.Context;

import com.belvono.app.module.basic.bean.DistrictDictionary;
import com.belvono.app.widget.wheelview.adapter.AbstractWheelTextAdapter;
import com.belvono.app.widget.wheelview.adapter.StringArrayWheelAdapter;
import com.belvono.mq.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CityWheelDialog extends BaseWheelDialog {

    private List<DistrictDictionary> dataSet;

    public CityWheelDialog(Context context, List<DistrictDictionary> dataSet, boolean isScope) {
        super(context, 2, "选择所在地");
        this.dataSet = dataSet;

        // With isScope, an entry named 不限 with id "0" and a single child (also 不限, id "0") is
        // inserted into the caller's list in place.
        if (isScope) {
            DistrictDictionary districtDictionary = new DistrictDictionary();
            districtDictionary.id = "0";
            districtDictionary.name = "不限";
            DistrictDictionary.CityDictionary cityDictionary = new DistrictDictionary.CityDictionary();
            cityDictionary.name = "不限";
            cityDictionary.id = "0";
            List<DistrictDictionary.CityDictionary> cityList = new ArrayList<DistrictDictionary.CityDictionary>(1);
            cityList.add(cityDictionary);
            districtDictionary.children = cityList;
            // Inserting at index 0 makes it the first option and shifts every given district down
            // by one position.
            dataSet.add(0, districtDictionary);
        }
    }

    // 获取省
    @Override
    public AbstractWheelTextAdapter getFirstAdapter() {
        return new StringArrayWheelAdapter<DistrictDictionary>(mContext, dataSet);
    }

    // 获取市
    @Override
    public AbstractWheelTextAdapter getSecondAdapter(int dataSetIndex) {
        StringArrayWheelAdapter<DistrictDictionary.CityDictionary> secondAdapter = null;
        // For an index inside the list, this builds the adapter from that entry's children.
        // Otherwise it shows a toast and returns null.
        if (dataSet == null || dataSetIndex < dataSet.size()) {
            secondAdapter = new StringArrayWheelAdapter<DistrictDictionary.CityDictionary>(mContext, dataSet.get(dataSetIndex).children);

        } else {
            ToastUtil.show(mContext, "城市数据初始化有误！");
        }
        return secondAdapter;
    }

    @Override
    BaseStringBean getFirstItem(int firstIndex) {
        return dataSet.get(firstIndex);
    }

    @Override
    BaseStringBean getSecondItem(int firstIndex, int secondIndex) {
        // The second index points into the chosen district's children. By default the base dialog
        // resets it to 0 whenever the first wheel changes.
        return dataSet.get(firstIndex).children.get(secondIndex);
    }
}
