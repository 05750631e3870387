/*
 * Defines only a view type for the collections screen, adding nothing to BaseView.
 */
package com.belvono.app.module.message.contract;

import com.belvono.app.core.base.mvp.BaseView;

public interface RecentlyCollectionContract {

    interface CollectionView extends BaseView {
    }
}
