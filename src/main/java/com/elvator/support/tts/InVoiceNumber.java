/*
 * Enumerates the number-reading choices with ids 0 to 2. Each choice can be looked up by id and
 * previewed through its speaking string.
 */
package com.elvator.support.tts;

import android.annotation.SuppressLint;

public enum InVoiceNumber implements IVoiceSetting {
    AUTO(0, "自动判断"), ALPHA(1, "按号码方式读数字"), WORD(2, "按数值方式读数字");

    private final int id;
    private final String name;
    private InVoiceNumber(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns null for any id outside 0..2.
     */
    public static InVoiceNumber getById(int id) {
        for (InVoiceNumber number : values()) {
            if (number.getId() == id) {
                return number;
            }
        }
        return null;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final String getSpeakingString() {
        // Appends ",123" after the tagged name so the preview contains digits; id 2 gives "[n2]"
        // plus its name plus ",123".
        return String.format("[n%d]%s,123", getId(), getName());
    }
}
