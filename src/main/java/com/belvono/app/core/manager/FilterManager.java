/*
 * Singleton that lazily builds and caches the option lists for the height and weight filters. Each
 * list has one entry per whole number, with both of its strings set to that number.
 */
package com.belvono.app.core.manager;

import com.belvono.app.module.basic.bean.HeightDictionary;
import com.belvono.app.module.basic.bean.WeightDictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:FilterManager 是筛选条件
 */
public class FilterManager {

    /**
     * Label for a filter with no limit; it is not one of the generated entries.
     */
    public static final String DEFAULT = "不限";

    private static FilterManager sInstance;
    private List<HeightDictionary> mHeightDictionaries;
    private List<WeightDictionary> mWeightDictionaries;

    private FilterManager() {

    }

    public static final FilterManager instance() {
        if (sInstance == null) {
            synchronized (FilterManager.class) {
                if (sInstance == null) {
                    sInstance = new FilterManager();
                }
            }
        }
        return sInstance;
    }

    public List<HeightDictionary> createHeightDictionary() {
        // The list is rebuilt only when null or empty, so later calls return the same list object,
        // and a caller that changes it changes what every other caller sees.
        if (mHeightDictionaries == null || mHeightDictionaries.isEmpty()) {
            mHeightDictionaries = new ArrayList<HeightDictionary>();
            // The bounds are inclusive: 150 through 220 gives 71 entries.
            for (int i = 150; i <= 220; i++) {
                HeightDictionary dictionary = new HeightDictionary(String.valueOf(i), String.valueOf(i));
                mHeightDictionaries.add(dictionary);
            }
        }
        return mHeightDictionaries;
    }



    public List<WeightDictionary> createWeightDictionary() {
        if (mWeightDictionaries == null || mWeightDictionaries.isEmpty()) {
            mWeightDictionaries = new ArrayList<WeightDictionary>();
            // 30 through 90 inclusive gives 61 entries.
            for (int i = 30; i <= 90; i++) {
                WeightDictionary dictionary = new WeightDictionary(String.valueOf(i), String.valueOf(i));
                mWeightDictionaries.add(dictionary);
            }
        }
        return mWeightDictionaries;
    }

}
