/*
 * Holds up to two device identifiers, normalised so that the first slot is filled before the
 * second and the same value is never stored twice.
 */
package com.elvator.settings;

public final class DeviceIds {
    private String imei;
    private String secondImei;

    public DeviceIds() {
        this.imei = null;
        this.secondImei = null;
    }

    /**
     * Equal values collapse, so ("A", "A") gives ("A", null). A null first value promotes the
     * second, so (null, "B") gives ("B", null). Two nulls leave both fields null.
     */
    public DeviceIds(String imei, String secondImei) {
        this();
        if (imei != null) {
            if (imei.equals(secondImei)) {
                this.imei = imei;
                this.secondImei = null;
            } else {
                this.imei = imei;
                this.secondImei = secondImei;
            }
        } else if (secondImei != null) {
            this.imei = secondImei;
            this.secondImei = null;
        }
    }

    public final String getImei() {
        return this.imei;
    }

    public final String getSecondImei() {
        return this.secondImei;
    }
}
