/*
 * Screen for searching places by keyword. A click on the search button passes the typed text to
 * the presenter, and the contract's View methods updateList and showNoResult display the outcome.
 * bindPresenter builds the presenter with this activity as both context and view, and the activity
 * forwards its onCreate and onDestroy to it. AddressAdapter shows one row per place with its title
 * and snippet.
 */
package com.belvono.app.module.basic.location;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseIntricateActivity<LocationPresenter> implements LocationContract.View {

    @BindView(R.id.search_edittext)
    EditText searchEdittext;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.add_list)
    ListView addrList;

    /**
     * Null until the first updateList call; showNoResult checks for null, so a no-result before
     * any list only shows the toast.
     */
    AddressAdapter mAdapter = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_location;
    }

    @NonNull
    @Override
    public LocationPresenter bindPresenter() {
        return new LocationPresenter(this,this);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity's setup is done before the presenter
        // starts.
        getPresenter().onCreate();
    }

    @OnClick(R.id.search_btn)
    public void onClick() {
        // The text is passed as typed, even when it is empty or blank.
        String kw = searchEdittext.getText().toString();
        getPresenter().onSearchBtnClick(kw);

    }

    @Override
    public void updateList(List<PoiItem> pois) {
        // The first result creates and attaches the adapter, and later results reuse it by
        // swapping its list.
        if (mAdapter == null) {
            mAdapter = new AddressAdapter(this,pois);
            addrList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(pois);
        }
    }

    @Override
    public void showNoResult() {
        ToastUtil.show(this,"搜索无结果");
        if (mAdapter != null) {
            // Clears the rows by swapping in an empty list; getCount would also give 0 for null.
            mAdapter.setData(new ArrayList<PoiItem>());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told after super.onDestroy has run.
        getPresenter().onDestory();
    }


    /**
     * Keeps the list reference it is given rather than a copy. getItem returns null and getItemId
     * returns 0, so rows must be read from list directly.
     */
    public static class AddressAdapter extends BaseAdapter {

        List<PoiItem> list;
        Context context;

        public AddressAdapter(Context c,List<PoiItem> l) {
            context = c;
            list = l;
        }

        public void setData(List<PoiItem> l) {
            list = l;
            // Tells the ListView to redraw its rows from the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call and ignores convertView, so rows are not reused
            // while scrolling.
            View v =  View.inflate(context, R.layout.address_list_item,null);
            TextView title = (TextView) v.findViewById(R.id.address_title);
            TextView detail = (TextView) v.findViewById(R.id.address_detail);

            title.setText(list.get(position).getTitle());
            detail.setText(list.get(position).getSnippet());
            // Logs each place as its row is drawn.
            Logger.d("jsy",list.get(position).toString());

            return v;
        }
    }
}
