/*
 * Creates one LocationService from the application context when the process starts and keeps it in
 * a public field, so other code can reach the same instance through the Application.
 */
package com.dranenia.hugong;

import android.app.Application;

import com.dranenia.hugong.baidu.service.LocationService;

public class HYApplacation extends Application {
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        locationService = new LocationService(getApplicationContext());
    }
}
