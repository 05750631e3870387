package com.belvono.app.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public  interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters using the parameters
     * defined in the XML file.
     * <p/>
     * This is analogous to the {@link android.widget.ArrayAdapter#getView} method.
     * <p/>
     *
     * @param index the wheel index
     * @return A View corresponding to the data at the specified position.
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that will be shown if there are no items to show.
     *
     * @return A View that indicates there are no items to show
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer to be registered
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via {@link
     * #registerDataSetObserver}.
     *
     * @param observer the observer to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
