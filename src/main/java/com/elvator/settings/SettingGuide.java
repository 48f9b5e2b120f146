package com.elvator.settings;

import android.content.Context;

/**
 * A per-model queue of settings screens the user is walked through one at a time.
 */
interface SettingGuide {

    /**
     * Refills the step queue so the guide can be run again from its first step.
     */
    void reset();

    /**
     * @return true if a step was run,
     * false if no step was left or it failed
     */
    boolean runNextStep(Context context);
}
