package com.baidu.mapapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the map SDK's manager. The SDK checks the app's key against the vendor's licence
 * server; that server is not here, so this stand-in always refuses the key (state 300). It reports
 * network state 2 when Android has no connected network.
 */
public class BMapManager {
    private final Context context;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(MKGeneralListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onGetNetworkState(2);
        }
        listener.onGetPermissionState(300);
        return true;
    }
}
