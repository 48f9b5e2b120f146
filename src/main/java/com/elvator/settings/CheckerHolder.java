/*
 * Holds the single shared PhoneModelExtraChecker, built through its package-private byte
 * constructor.
 */
package com.elvator.settings;

final class CheckerHolder {
    static final PhoneModelExtraChecker instance = new PhoneModelExtraChecker((byte) 0);
}
