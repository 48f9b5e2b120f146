/*
 * Decides once per process whether the running device belongs to a fixed set of models. It first
 * tests whether the string from AppUtils.getDeviceModel() starts with any entry of modelPrefixes.
 * Only if none does, it compares Build.MODEL for exact equality with each entry of modelNames. The
 * answer is kept in two static flags, so later calls return it without scanning the lists again.
 */
package com.elvator.settings;

import android.os.Build;

import com.elvator.common.AppUtils;

/**
 * Device models that are matched either by a prefix of the device model
 * string or by an exact Build.MODEL value.
 */
public final class ModelCompat {

    /**
     * Becomes true at the end of the first isSpecialModel call and is not cleared by any code
     * here, so the lists are scanned at most once while it stays set.
     */
    private static boolean initialized = false;
    /**
     * Holds the cached answer; it only has meaning once initialized is true.
     */
    private static boolean matched = false;

    /**
     * Checks if the device matches one of the listed models. The result is
     * computed once and cached.
     *
     * @return true if the model matches.
     */
    public static boolean isSpecialModel() {
        if (!initialized) {
            // getDeviceModel() is called again on every iteration, and the first matching prefix
            // stops the loop. String.startsWith is case-sensitive, so differently cased spellings
            // of the same vendor appear as separate entries.
            int nSize = modelPrefixes.length;
            for (int i = 0; i < nSize; i++) {
                if (AppUtils.getDeviceModel().startsWith(modelPrefixes[i])) {
                    matched = true;
                    break;
                }
            }

            // The exact Build.MODEL check runs only when no prefix matched. For example, a device
            // whose Build.MODEL is "TM1" but whose model string fits no prefix still ends with
            // matched set to true here.
            if (!matched) {
                int size = modelNames.length;
                for (int i = 0; i < size; i++) {
                    if (Build.MODEL.equals(modelNames[i])) {
                        matched = true;
                        break;
                    }
                }
            }
            // Set even when nothing matched, so a false answer is cached as well.
            initialized = true;
        }
        return matched;
    }

    /**
     * Compared with startsWith against the full model string, so an entry only needs to match the
     * start of that string. The order of entries decides which one stops the loop, not the result.
     */
    static String[] modelPrefixes = new String[]{
            "GiONEE_W900_GiONEE", // 金立W900
            "Samsung_SM_W2015_MSM8612", // 三星W2015
            "U W2015_U W2015_U W2015",
            "samsung_SM-W2015",
            "samsung_SM-W2015_SM-W2015",
            "GiONEE_GiONEE GN600_", // 金立gn600
            "alps_TM1_ratech72_wet_rlk_lca",
            "samsung_GT-B5510_GT-B5510",
            "Sony Ericsson_SK17i_SK17i_1250-2205",
            "HTC_HTC A810e_htc_chacha", "samsung_GT-B5330_", "GiONEE_W800_GiONEE", // 金立W800
            "Philips_Philips T939_",
            "Changhong_Changhong A9800", // 长虹a9800
            "Spreadtrum_DESAY TS928", "alps_W9388_W9388", "uniscope_U W2014_U W2014",
            "GiONEE_W808_GiONEE", "alps_UNISTAR Q168_kpt72_wet_jb3",
            "Lenovo_LenovoA588t_LenovoA588t",
            "samsung_SCH-W789_hennessy3gduosctc",
            "NIAO_K13_Z5",
            "Tangwei_TW2015",
            "xiangmi_W518_xiangmi",
            "KJ_KONKA K77_msm8x25q_n378_k77",
            "GiONEE_W900S_W900S",
            "Uniscop_U W2015_U W2015",
            "alps_MY-2016_MY-2016",
            "alps_DM-2016_DM-2016",
            "OUKI_T77_T77",
            "GiONEE_W909_W909",
            "alps_HT-F8_full_nx35asm",
            "JKL_JKL A28_JKL A28",
            "NOAIN_NOAIN X7-C_NOAIN_X7-C",
            "N11_N11_N11",
            "alps_HT-F8_HT-F8",
            "samsung_SM-W2016_royceltectc",
            "samsung_SM-G1600_eliteltezc",
            "Coobe X909_Coobe X909_Coobe X909",
            "alps_HC15_HC15",
            "SPRD_NOAIN F2016_sp9830aef_5m_volte_cmcc",
            "ElvaTor_DM2017_msm8909",
            "ElvaTor_DM2018_msm8909",
            "samsung_SM-W2017_veyronltectc",
            "SGMSGMS_V5+_V5+",
            "samsung_SM-G1650_elitexltezc",
            "samsung_SM-W2018_kellyltezc",
            "Philips_Philips S351F_S351F_CN",
            "samsung_SM-W2019_lykanltezc",
            "DianMing_DM2019_full_k62v1_64_bsp",
            "ElvaTor_MIWANG M2s_full_k62v1_64_bsp",
            "samsung_SM-G9298_venenoltezc",
    };

    /**
     * Compared with equals, so spacing and case must match Build.MODEL exactly.
     */
    static String[] modelNames = new String[] { // matched exactly against Build.MODEL
            "U2013",
            "SCH-W2013",
            "DESAY TS928",
            "W2014", // 三星W2014
            "M678A", "W601",
            "W789",
            "TM1",
            "U W2014",
    };
}
