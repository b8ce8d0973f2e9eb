/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which is not served. It hands on to
 * Android's own location: each start() gives one fix from LocationManager's last known location,
 * with the address and city from android.location.Geocoder when the option asks for an address,
 * delivered on the main thread to the registered listeners. Without a fix it reports
 * TypeCriteriaException.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        geocoder = new Geocoder(this.context);
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final boolean needAddress = option.isNeedAddress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = locate(needAddress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }).start();
    }

    public synchronized void stop() {
        started = false;
    }

    private void deliver(BDLocation result) {
        List<BDLocationListener> targets;
        synchronized (this) {
            if (!started) {
                return;
            }
            targets = new ArrayList<>(listeners);
        }
        for (BDLocationListener listener : targets) {
            listener.onReceiveLocation(result);
        }
    }

    private BDLocation locate(boolean needAddress) {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or no such provider: no fix from it
            }
        }
        if (best == null) {
            return result;
        }
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setAddrStr(address.getAddressLine(0));
                    result.setCity(address.getLocality());
                }
            } catch (Exception e) {
                // the fix stays without an address
            }
        }
        return result;
    }
}
