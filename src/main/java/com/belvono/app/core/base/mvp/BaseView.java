/*
 * Base view contract; it adds nothing to BaseRevealView and bounds the presenter's view type.
 */
package com.belvono.app.core.base.mvp;

import com.belvono.app.core.BaseRevealView;

public interface BaseView extends BaseRevealView
{

}
