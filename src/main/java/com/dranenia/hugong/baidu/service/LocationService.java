/*
 * Wraps one Baidu LocationClient, created from the given context, and forwards listener
 * registration, options and start/stop to it. A caller registers a listener, passes an option to
 * setLocationOption (for instance the default one) and then calls start; stop ends the updates,
 * and unregisterListener detaches the listener.
 */
package com.dranenia.hugong.baidu.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务, 封装LocationClient
 */
public class LocationService {
    private LocationClient client;
    /**
     * Built on the first call to getDefaultLocationClientOption and then reused, so every caller
     * gets the same instance; it has no effect on the client until it is passed to
     * setLocationOption.
     */
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 默认定位参数: 需要地址信息
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setIsNeedAddress(true);
        }
        return defaultOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
