package com.elvator.settings;

/**
 * States of a PhoneActivation key request: idle, gathering the IMEIs and addresses again, waiting
 * for the server's key check, waiting for the user (phone number or SMS consent), and idle with
 * the Bluetooth switch-off still pending.
 */
final class ActivationState {

    /**
     * Plain int constants, compared with == and usable as switch labels.
     */
    static final int IDLE = 0;
    static final int KEY_CHECK = 1;
    static final int IMEI_RETRY = 2;
    static final int WAITING_USER = 3;
    static final int RESUME_PENDING = 4;

    private ActivationState() {
    }
}
