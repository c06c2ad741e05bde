/*
 * Plain stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK). Instead of AMap's
 * network location service it reads Android's LocationManager: startLocation reports the last
 * known location of the GPS or network provider (GPS first when the option says gpsFirst, network
 * first otherwise) to the listener on the main thread, once with onceLocation, otherwise again
 * every interval until stopLocation. errorCode 0 carries the fix; 12 means no location permission,
 * 13 means neither provider knows a location yet.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A null option keeps the defaults. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(report);
        mainHandler.post(report);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        AMapLocation location = locate();
        if (listener != null) {
            listener.onLocationChanged(location);
        }
        if (!option.isOnceLocation() && listener != null) {
            mainHandler.postDelayed(report, option.getInterval());
        }
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new AMapLocation(13, "no location service", 0, 0);
        }
        String[] providers = option.isGpsFirst()
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        try {
            for (String provider : providers) {
                Location last;
                try {
                    last = manager.getLastKnownLocation(provider);
                } catch (IllegalArgumentException unknownProvider) {
                    last = null;
                }
                if (last != null) {
                    return new AMapLocation(0, "success", last.getLatitude(), last.getLongitude());
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "location permission missing", 0, 0);
        }
        return new AMapLocation(13, "no known location from the GPS or network provider", 0, 0);
    }
}
