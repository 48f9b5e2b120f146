/*
 * Hosts the voice settings list, entering InVoiceSettingFragment as the first screen once the base
 * activity is created.
 */
package com.elvator.support.tts;

import android.os.Bundle;

import com.elvator.support.ui.CommonListActivity;

public class InVoiceSettingActivity extends CommonListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enter(new InVoiceSettingFragment(this));
    }
}
