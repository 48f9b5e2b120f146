/*
 * Receives either an error string or a result string.
 */
package com.elvator.settings;

public interface SpeakCallback {

    void onError(String error);
    void onResult(String result);
}
