// Stand-in for the AMap location SDK (its fixes come from the maker's servers and native code): reports the device position from the setting amap.location on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The position is the system property amap.location, "lat,lng,province,city,district,street,address,citycode"
 * (default: central Beijing). When amap.location.error is set ("code" or "code:info"), the fix fails with it instead.
 * The position is fixed, so one fix is reported for each startLocation.
 */
public class AMapLocationClient {

    public static final String DEFAULT_LOCATION = "39.908823,116.397470,北京市,北京市,东城区,东长安街,北京市东城区东长安街,010";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(readSetting());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        MAIN.removeCallbacks(mDeliver);
        MAIN.post(mDeliver);
    }

    public void stopLocation() {
        MAIN.removeCallbacks(mDeliver);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation readSetting() {
        String error = System.getProperty("amap.location.error");
        if (error != null && !error.isEmpty()) {
            String[] parts = error.split(":", 2);
            return AMapLocation.failure(Integer.parseInt(parts[0].trim()), parts.length > 1 ? parts[1] : "定位失败");
        }
        return AMapLocation.parse(System.getProperty("amap.location", DEFAULT_LOCATION));
    }
}
