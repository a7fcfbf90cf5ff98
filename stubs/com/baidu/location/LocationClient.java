/*
 * Coordinates are the device fix unchanged, whatever coorType the option names, whereas the SDK's
 * client delivers them in the requested system, such as bd09ll; openGps is ignored too, and the
 * GPS fix is read either way.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the location SDK's client. The SDK's own positioning is not here: each scan, on the
 * main looper, takes the device's last known GPS fix from Android and hands it to the listeners,
 * or, when there is none, a failed location (type 62, no coordinates). While started, a scan span
 * of 1000 ms or more repeats the scan after that span.
 */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(scan);
        }
    }

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            BDLocation location = fix != null
                    ? new BDLocation(BDLocation.TypeGpsLocation, fix.getLatitude(), fix.getLongitude())
                    : new BDLocation(62, Double.MIN_VALUE, Double.MIN_VALUE);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option != null && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }
}
