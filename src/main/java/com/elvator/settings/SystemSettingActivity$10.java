/*
 * Fills the activity's shared item list with the top-level settings entries. Each entry is a
 * CmdItem keyed by its string resource id, and entries that the current device model or version
 * does not offer are skipped. onCreate passes this same loader as both loader arguments of the
 * root ListPageConfig.
 */
package com.elvator.settings;

import com.elvator.common.CmdItem;
import com.elvator.common.AppUtils;
import com.elvator.common.ItemListLoader;

final class SystemSettingActivity$10 implements ItemListLoader {
    final SystemSettingActivity activity;

    SystemSettingActivity$10(SystemSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void doSomethingWithItemList()
    {
                // Clearing first makes each call rebuild the list from scratch instead of
                // appending to earlier entries.
                activity.mItemList.clear();
                
            // The guidance item differs by product: novice guidance on Elvator 2020, use guidance
            // otherwise.
            int arrStrId[]={R.string.tts_settings,R.string.connectionsetting,R.string.soundsetting,R.string.inputmethodsetting,R.string.othersetting, R.string.experienceproduct, R.string.buyproduct,R.string.manucheckconfiguration,R.string.autocheckconfiguration,R.string.backup_resume,(AppUtils.isElvator2020() ? R.string.novices_guidance:R.string.use_guidance),R.string.check_system_newversion,R.string.gesture_query,R.string.about,R.string.device_info};
            for(int i:arrStrId){
            	// Guidance and the system update check only exist on supported Elvator models,
            	// while auto configuration is offered only on other phones.
            	if((i==R.string.use_guidance||i==R.string.check_system_newversion) && !AppUtils.isSupportedModel()) {
                    continue;
                }
            	
            	if(i==R.string.autocheckconfiguration && AppUtils.isSupportedModel()) {
                    continue;
                }

                if (i == R.string.gesture_query && AppUtils.isLegacySystem()) {
                    continue;
                }

            	// The experience entry appears only while the app reports an evaluation or an
            	// experience version; for a full version both checks return false, so the entry is
            	// skipped.
            	if(i==R.string.experienceproduct && !SystemSettingActivity.isEvaluationVersion(activity) && !SystemSettingActivity.isExperienceVersion(activity)){
            		continue;
            	}

                // The resource id is kept in the item so the click listener can switch on
                // cmdStrId.
                activity.mItemList.add(new CmdItem(i, activity.getString(i)));
            }
    }
}
