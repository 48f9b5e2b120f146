/*
 * List command for one TTS voice. Its value is read from the activity's roleValues array at its
 * index, shifted by roleListOffset when useOffset is set. The spoken text adds a voice tag with
 * that value to the command string. For an HD role on a device without HD support, it gives an
 * install prompt instead.
 */
package com.elvator.settings;

import com.elvator.common.CmdItem;
import com.elvator.support.tts.InVoiceRoler;

final class TtsVoiceItem extends CmdItem 
{
	final TTSSettingActivity activity;
	private int index = 0;
	private final boolean useOffset;
	
	TtsVoiceItem(TTSSettingActivity activity, int index, int nId, String commandString, boolean offset) 
	{
    	super(nId, commandString);
    	this.activity = activity;
    	this.index = index;
    	this.useOffset = offset;
	}
	
	protected String getDescription() 
	{
		return "";
	}
	
	protected String getItem() 
	{
		return cmdStr;
	}
	
	protected String getSpeakString() 
	{
		// Example: index 2 with useOffset and an offset of 5 reads roleValues[7]. The same slot is
		// returned by getValue.
		int voiceType = activity.roleValues[index + (useOffset ? TTSSettingActivity.roleListOffset : 0)];
		if(InVoiceRoler.isRoleHD(voiceType)) {
			if(!InVoiceRoler.isRoleHDSupport(activity)) {
				return cmdStr + ",请安装最新版点明安卓后再试!";
			}
		}
		return "[m" + voiceType + "]" + cmdStr;
	}
	
	public int getValue() 
	{
		return activity.roleValues[index + (useOffset ? TTSSettingActivity.roleListOffset : 0)];
	}
}
