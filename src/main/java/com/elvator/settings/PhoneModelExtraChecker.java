/*
 * Builds a table from device-model strings to SettingGuide instances once, and forwards step
 * requests to the guide for a given key. tryWorkaround runs the next step of that key's guide. It
 * returns false when the key is unknown, the guide is finished or the step failed. applyWorkaround
 * resets that guide's queue. Each entry gets its own guide object, so progress is kept per key,
 * and it lasts as long as the shared instance in CheckerHolder.
 */
package com.elvator.settings;

import android.content.Context;
import android.util.Log;

import com.elvator.common.AppUtils;

import java.util.HashMap;

public final class PhoneModelExtraChecker {
    /**
     * Lookups are by exact string, and each value keeps its own step queue.
     */
    private final HashMap<String, SettingGuide> checkers = new HashMap<>();

    /**
     * Keys must match AppUtils.getDeviceModel() exactly, including case and spaces; a model with no
     * entry gets no guide.
     */
    private PhoneModelExtraChecker() {
        // Logs the current model string, so the key needed for an unlisted device can be read from
        // the log.
        Log.i("DBGPHONEMODE", "[CheckExtraByPhoneModel] buildkey = " + AppUtils.getDeviceModel());
        // These twelve models run the full Huawei sequence with the default floating-window page
        // for step 3.
        checkers.put("HUAWEI_GEM-703LT_GEM-703LT", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_PLK-TL01H_PLK-TL01H", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_SCL-TL00H_SCL-TL00H", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_SCL-AL00_SCL-AL00", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_SCL-CL00_SCL-CL00", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_HUAWEI RIO-CL00_RIO-CL00", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_HUAWEI RIO-AL00_RIO-AL00", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_HUAWEI GRA-TL00_GRA-TL00", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_HUAWEI GRA-UL10_GRA-UL10", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_CHE-TL00H_CHE-TL00H", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_ATH-AL00_ATH-AL00", new DefaultHuaweiGuide());
        checkers.put("HUAWEI_KIW-TL00H_KIW-TL00H", new DefaultHuaweiGuide());

        // These two open the system manager main screen for step 3.
        checkers.put("HUAWEI_H60-L12_H60-L12", new HuaweiSystemManagerGuide());
        checkers.put("HUAWEI_C8817D_C8817D", new HuaweiSystemManagerGuide());

        // These thirteen open notification management for step 3, which runs only below KitKat.
        checkers.put("HUAWEI_HUAWEI P7-L07_P7-L07", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_HUAWEI P7-L09_P7-L09", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_HUAWEI MT7-CL00_MT7-CL00", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_H60-L11_H60-L11", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_HUAWEI Y635-TL00_Y635-TL00", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_CHM-CL00_CHM-CL00", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_CHM-UL00_CHM-UL00", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_CHM-TL00H_CHM-TL00H", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_Che2-UL00_Che2-UL00", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_Che1-CL10_Che1-CL10", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_PE-TL20_PE-TL20", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_PE-CL00_PE-CL00", new HuaweiFloatWindowGuide());
        checkers.put("HUAWEI_H60-L02_H60-L02", new HuaweiFloatWindowGuide());

        // Xiaomi models get the permission and autostart pages.
        checkers.put("Xiaomi_Redmi Note 2_hermes", new DefaultXiaomiGuide());
        checkers.put("Xiaomi_Redmi Note 3_hennessy", new DefaultXiaomiGuide());

        // Samsung models get the single smart manager step.
        checkers.put("samsung_SM-G9200_zerofltezc", new SamsungMemoryGuide());
        checkers.put("samsung_SM-A8000_a8ltezc", new SamsungMemoryGuide());

        // The Gionee model gets its two-page sequence.
        checkers.put("GiONEE_W900S_W900S", new GioneeBackgroundGuide());
    }

    // lets CheckerHolder create the single instance
    PhoneModelExtraChecker(byte unused) {
        this();
    }

    /**
     * The && skips the guide when the key is unknown. Example: a key mapped to DefaultHuaweiGuide
     * on KitKat or later returns true three times (steps 1, 2 and 4). After that it returns false
     * until applyWorkaround resets it.
     */
    public final boolean tryWorkaround(Context context, String key) {
        SettingGuide checker = checkers.get(key);
        return (checker != null) && checker.runNextStep(context);
    }

    /**
     * Only resets the key's guide, so the next tryWorkaround starts again at its first step.
     * Unknown keys are ignored.
     */
    public final void applyWorkaround(String key) {
        SettingGuide checker = checkers.get(key);
        if (checker != null) {
            checker.reset();
        }
    }
}
