/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which is not served: the options of a
 * LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
