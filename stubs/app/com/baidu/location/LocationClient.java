/*
 * Plain stand-in for the Baidu location SDK (device radios plus its maker's server; not served).
 * start() reports once, on the main thread: a network location for the city that the system
 * property "baidu.location.city" names (as the SDK names cities, e.g. 北京市), or, with none
 * named, a failure (type 167, the SDK's server error).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocationClient {
    private static final int TYPE_SERVER_ERROR = 167;
    private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started = false;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored in this stub, unlike the Baidu SDK, which applies it to the request.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        String city = System.getProperty("baidu.location.city");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final BDLocation location = city == null || city.isEmpty()
                ? new BDLocation(TYPE_SERVER_ERROR, null, time)
                : new BDLocation(BDLocation.TypeNetWorkLocation, city, time);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
