/*
 * Reports network state in two ways. Static checks query the system connectivity service on
 * demand, while instance checks use the manager the receiver stored on its last broadcast.
 * isConnected() can only succeed after onReceive has run at least once; before that the manager
 * field is null.
 */
package com.jalrerel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityReceivers extends BroadcastReceiver {

    protected ConnectivityManager connectivityManager;

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            boolean state = false;
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            boolean wifi = false;
            boolean mobile = false;
            boolean ethernet = false;
            // Any connected entry of wifi, mobile or ethernet type makes the result true. Other
            // types are ignored, and a missing service gives false.
            for (NetworkInfo ni : networkInfos) {

                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (ni.isConnected()) wifi = true;
                }

                if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (ni.isConnected()) mobile = true;
                }

                if (ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    if (ni.isConnected()) ethernet = true;
                }
            }

            if (wifi || mobile || ethernet) state = true;
            return state;
        }
        return false;
    }

    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Looks only at the active network, so a connected mobile network that is not the
            // active one still yields false.
            NetworkInfo networkInfos = cm.getActiveNetworkInfo();
            if (networkInfos!=null && networkInfos.getType()==ConnectivityManager.TYPE_MOBILE) {
               return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Log.d("ConnectivityReceivers", "on connection changes");
    }

    protected boolean isConnected() {
        return isConnected(ConnectivityManager.TYPE_WIFI)
                || isConnected(ConnectivityManager.TYPE_MOBILE)
                || isConnected(ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * A null manager or any query failure is caught and yields false. For example, calling
     * isConnected() before any broadcast throws inside the try and returns false.
     */
    private boolean isConnected(int networkType) {
        try {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
            return networkInfo != null && connectivityManager.getNetworkInfo(networkType).isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
