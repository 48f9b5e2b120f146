/*
 * Enumerates the voice effect settings, each pairing a numeric id with a display name, and lets a
 * caller look one up by id and build the text spoken when the effect is previewed.
 */
package com.elvator.support.tts;

import android.annotation.SuppressLint;

public enum InVoiceEffect implements IVoiceSetting {
    AUTO(0,"关闭"), WANDER(1,"忽远忽近"), ECHO(2,"回声"), ROBOT(3,"机器人"),
    CHROUS(4,"合唱"), UNDERWATER(5,"水下"), REVERB(6,"混响"), ECCENTRIC(7,"阴阳怪气");

    private final int id;
    private final String name;
    private InVoiceEffect(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Linear scan over values(); an id that matches no constant, such as 8, returns null, so
     * callers must check the result.
     */
    public static InVoiceEffect getById(int id) {
        for (InVoiceEffect effect : values()) {
            if (effect.getId() == id) {
                return effect;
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
        // For ECHO this yields "[e2]" followed by its name, the same tag form that
        // InVoiceHelper.reloadPrefix builds from the stored "effect" value.
        return String.format("[e%d]%s", getId(), getName());
    }
}
