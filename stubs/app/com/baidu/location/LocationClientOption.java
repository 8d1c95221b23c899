/*
 * Plain stand-in for the Baidu location SDK (device radios plus its maker's server; not served):
 * the request options, taken and not acted on.
 */
package com.baidu.location;

public class LocationClientOption {
    /**
     * Only Battery_Saving here, while the SDK has more modes.
     */
    public enum LocationMode {
        Battery_Saving
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
