/*
 * Opens the standalone voice setting screen and holds a tag prefix assembled from saved voice
 * preferences. The prefix lives in a static field shared by the whole process. getPrefix returns
 * whatever reloadPrefix last stored, so reloadPrefix must run after the preferences change.
 */
package com.elvator.support.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.elvator.support.Fusion;

public class InVoiceHelper {
    public static String Prefix = "";

    public static void enterInVoiceSetting(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(context, InVoiceSettingActivity.class);
        // Checks that an activity resolves the explicit intent. An undeclared activity would make
        // startActivity throw, so the user is told by speech instead.
        if (pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            context.startActivity(intent);
        } else {
            Fusion.syncTTS("请在Manifest中声明独立语音设置界面的activity!");
        }
    }

    public static String getPrefix() {
        return Prefix;
    }

    /**
     * Concatenates eight bracketed tags in the fixed order role, speed, volume, pitch, number,
     * word, style, effect. With nothing stored, the defaults give
     * "[m4][s4][v8][t5][n0][h0][f1][e0]".
     */
    public static void reloadPrefix(SharedPreferences sp) {
        String role = "[m" + sp.getInt("role", 4) + "]";
        String speed = "[s" + sp.getInt("speed", 4) + "]";
        String volume = "[v" + sp.getInt("volume", 8) + "]";
        String tone = "[t" + sp.getInt("pitch", 5) + "]";
        String numbers = "[n" + sp.getInt("number", 0) + "]";
        String words = "[h" + sp.getInt("word", 0) + "]";
        String format = "[f" + sp.getInt("style", 1) + "]";
        String effect = "[e" + sp.getInt("effect", 0) + "]";
        Prefix = role + speed + volume + tone + numbers + words + format + effect;
    }
}
