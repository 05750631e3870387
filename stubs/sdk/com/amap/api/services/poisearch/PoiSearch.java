// Stand-in for the AMap search SDK (its searches run on the maker's servers): searches the places in poi.json beside this class by keyword, city and circle, a page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Result code 1000 is success; 1900 means the data file could not be read. Pages count from 0.
 * The result comes on the main thread after searchPOIAsyn returns.
 */
public class PoiSearch {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static JSONArray sPlaces;

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    /**
     * The context argument is ignored in this stub, while the SDK class uses it to reach its
     * search servers.
     */
    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /**
     * The search runs at once on the calling thread against the bundled file, and only the
     * callback is posted. The SDK instead sends the query to AMap's servers on a worker thread and
     * then calls back on the main thread.
     */
    public void searchPOIAsyn() {
        final OnPoiSearchListener listener = mListener;
        PoiResult result;
        int code;
        try {
            result = new PoiResult(mQuery, search(mQuery, mBound));
            code = 1000;
        } catch (IOException | JSONException e) {
            result = null;
            code = 1900;
        }
        final PoiResult finalResult = result;
        final int finalCode = code;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(finalResult, finalCode);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query, final SearchBound bound) throws IOException, JSONException {
        JSONArray places = places();
        // Only the keyword, the city and the bound filter results here; the query's category is
        // stored but never read, while the SDK narrows the search to that POI type.
        String keyword = query.queryString == null ? "" : query.queryString.trim();
        String city = query.city == null ? "" : query.city.trim();
        List<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            String title = p.getString("title");
            String address = p.getString("address");
            String district = p.getString("district");
            String cityName = p.getString("city");
            if (!keyword.isEmpty() && !title.contains(keyword) && !address.contains(keyword) && !district.contains(keyword)) {
                continue;
            }
            if (!city.isEmpty() && !city.equals(p.getString("citycode")) && !cityName.startsWith(city) && !city.startsWith(cityName)) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(p.getDouble("lat"), p.getDouble("lng"));
            if (bound != null && distance(bound.center, point) > bound.radiusInMeters) {
                continue;
            }
            PoiItem item = new PoiItem(p.getString("id"), point, title, address);
            item.setProvinceName(p.getString("province"));
            item.setCityName(cityName);
            item.setAdName(district);
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        int to = Math.min(from + query.pageSize, found.size());
        return new ArrayList<>(found.subList(from, to));
    }

    private static synchronized JSONArray places() throws IOException, JSONException {
        if (sPlaces == null) {
            InputStream in = PoiSearch.class.getResourceAsStream("poi.json");
            if (in == null) {
                throw new IOException("poi.json is not on the class path");
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                sPlaces = new JSONArray(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        }
        return sPlaces;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * A search request. equals is identity: a caller that keeps its latest Query can tell that
     * result from the results of earlier requests.
     */
    public static class Query {

        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.queryString = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around center. */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }
}
