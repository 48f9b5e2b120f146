/*
 * Receives the two IMEI values, either of which may be null.
 */
package com.elvator.imei;

public interface ImeiCallback {

    void onImeisReceived(String imei1, String imei2);
}
