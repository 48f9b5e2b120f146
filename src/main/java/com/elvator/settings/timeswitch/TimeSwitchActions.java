/*
 * Holds the broadcast action strings for timed power-off and power-on, set once in the static
 * initializer: one pair when AppUtils.isCustomSystem() is true, the other pair otherwise.
 */
package com.elvator.settings.timeswitch;

import com.elvator.common.AppUtils;

public final class TimeSwitchActions {
    public static String powerOffAction;
    public static String powerOnAction;

    static {
        if (AppUtils.isCustomSystem()) {
            TimeSwitchActions.powerOffAction = "com.elvator.settings.action.REQUEST_POWER_OFF";
            TimeSwitchActions.powerOnAction = "com.elvator.settings.action.REQUEST_POWER_ON";
        } else {
            TimeSwitchActions.powerOffAction = "com.qualcomm.action.REQUEST_POWER_OFF";
            TimeSwitchActions.powerOnAction = "com.qualcomm.action.REQUEST_POWER_ON";
        }
    }
}
