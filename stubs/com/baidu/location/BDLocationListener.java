/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which is not served: a listener for
 * the results of LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
