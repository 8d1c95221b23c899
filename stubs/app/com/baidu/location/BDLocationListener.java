/*
 * Plain stand-in for the Baidu location SDK (device radios plus its maker's server; not served):
 * receives each location report.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
