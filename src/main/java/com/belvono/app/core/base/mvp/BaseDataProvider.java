/*
 * Marker interface for data providers; it declares no methods and serves as the upper bound for a
 * presenter's provider type.
 */
package com.belvono.app.core.base.mvp;

public interface BaseDataProvider{

}
