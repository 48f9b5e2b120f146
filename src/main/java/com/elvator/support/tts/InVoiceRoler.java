/*
 * Lists the speaker roles by numeric id, pairing ordinary roles with HD counterparts whose ids
 * have bit 0x80 set (3 and 131, 51 and 179). Each constant carries a mutable support flag,
 * initially true, that getSpeakingString consults: an HD role marked unsupported speaks an install
 * notice instead of its tagged name. isRoleHDSupport compares an installed package's version
 * against a threshold.
 */
package com.elvator.support.tts;

import android.content.Context;

import com.elvator.push.DeviceFeature;

public enum InVoiceRoler implements IVoiceSetting {
    XIAOYAN(3, "晓燕（女声）"), XIAOYAN_HD(131, "晓燕（高清女声）"), YUFENG(4, "宇峰（男声）"), YUFENG_HD(132, "宇峰（男声）"),

    JIUXU(51, "许久（男声）"), JIUXU_HD(179, "许久（高清男声）"), DUOXU(52, "许多（男声）"), DUOXU_HD(180, "许多（高清男声）"),
    XIAOPING(53, "晓萍（女声）"), XIAOPING_HD(181, "晓萍（高清女声）"), DONALDDUCK(54, "唐老鸭"), DONALDDUCK_HD(182, "唐老鸭（高清）"),
    BABYXU(55, "许宝宝（童声）"), BABYXU_HD(183, "许宝宝（高清童声）"),

    XIAOMEI(15, "晓美（女声）"), XIAOMEI_HD(143, "晓美（高清女声）"), DALONG(56, "大龙（男声）"), DALONG_HD(184, "大龙（高清男声）");

    private final int id;
    private final String name;
    /**
     * Not final; enum constants are singletons, so a setSupport call is seen by every user of that
     * constant for the rest of the process.
     */
    private boolean isSupport = true;

    private InVoiceRoler(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static InVoiceRoler getById(int id) {
        for (InVoiceRoler role : values()) {
            if (role.getId() == id) {
                return role;
            }
        }
        return null;
    }
    /**
     * 发音人是否为高清
     */
    public static boolean isRoleHD(int role) {
        // Tests bit 7: 131 & 0x80 = 128 gives true, while 3 & 0x80 = 0 gives false.
        return (role & 0x80) > 0;
    }
    /**
     * 已安装的语音应用版本是否支持高清发音人
     */
    public static boolean isRoleHDSupport(Context context) {
        int vid = DeviceFeature.getVersion(context, "com.elvator.phoneapp");
        // Only versions of 4239 and above return true.
        return vid > 4238;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getSpeakingString() {
        int role = getId();
        String name = getName();
        // Non-HD roles ignore the flag, so only an HD role after setSupport(false) reaches the
        // notice; otherwise XIAOYAN, for example, yields "[m3]" plus its name.
        if (isRoleHD(role) && !isSupport) {
            return name + ",请安装最新版点明安卓后再试!";
        }
        return "[m" + role + "]" + name;
    }

    public final boolean isSupport() {
        return isSupport;
    }

    public final void setSupport(boolean support) {
        isSupport = support;
    }
}
