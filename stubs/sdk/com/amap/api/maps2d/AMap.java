// Stand-in for the AMap 2D map SDK (its map tiles come from the maker's servers and it draws through native code): the map's state (camera, markers, device position) with its listeners; callbacks come on the main thread.
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers and device position only as state for listeners and draws no map
 * tiles; one pass of camera moves calls both onCameraChange and onCameraChangeFinish once, unlike
 * the SDK, which reports onCameraChange while the camera moves.
 */
public class AMap {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener mCameraChangeListener;
    private boolean mCameraChangePending;

    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private boolean mLocationActive;
    private MyLocationStyle mMyLocationStyle;
    private Location mMyLocation;

    /** The device position the location source reports; the first one centres the map on it. */
    private final LocationSource.OnLocationChangedListener mMyLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            boolean first = mMyLocation == null;
            mMyLocation = location;
            if (first && location != null) {
                setCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                        mCameraPosition.zoom, mCameraPosition.tilt, mCameraPosition.bearing));
            }
            mMapView.invalidate();
        }
    };

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (enabled && mLocationSource != null && !mLocationActive) {
            mLocationActive = true;
            mLocationSource.activate(mMyLocationListener);
        } else if (!enabled && mLocationActive) {
            mLocationActive = false;
            mLocationSource.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(mCameraPosition));
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), mMarkers);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The bitmap is the MapView's own view tree drawn onto a canvas, with no map
                // tiles, unlike the SDK's image of the rendered map.
                listener.onMapScreenShot(mMapView.screenShot());
            }
        });
    }

    public void invalidate() {
        mMapView.invalidate();
    }

    void setCamera(CameraPosition position) {
        mCameraPosition = position;
        mMapView.invalidate();
        // Moves made in one pass are reported once, after it, as the map reports a finished move.
        if (!mCameraChangePending) {
            mCameraChangePending = true;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    mCameraChangePending = false;
                    if (mCameraChangeListener != null) {
                        CameraPosition current = mCameraPosition;
                        mCameraChangeListener.onCameraChange(current);
                        mCameraChangeListener.onCameraChangeFinish(current);
                    }
                }
            });
        }
    }

    void onDestroy() {
        setMyLocationEnabled(false);
        mMarkers.clear();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }
}
