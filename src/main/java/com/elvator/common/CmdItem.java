/*
 * Command entry for a spoken list that adds a command string, its id and up to two descriptions to
 * ListItem. Its speak string comes either from an attached SpeakStringProvider or from the title
 * and descriptions joined with bracketed prefixes. The other getters feed ListItem's common title
 * and description accessors.
 */
package com.elvator.common;

import android.app.Activity;
import android.text.TextUtils;

public class CmdItem extends ListItem{
	public int cmdStrId;
	public String cmdStr;
	public String cmdDes;
	public String cmdDes2;
	public boolean notToReportSerialNum = false;
	public SpeakStringProvider iInstantUpdate = null;
	public TouchActionListener iTouchAction;
	
	/**
	 * Every other constructor calls this first and then overwrites these defaults, so cmdDes
	 * starts empty and cmdDes2 stays null unless it is given.
	 */
	public CmdItem(){
		cmdDes = "";
		
		super.actionDirectly = false;
		iTouchAction = null;
	}
	
	public CmdItem(int cmdStrId, String cmdStr){
		this();
		
		this.cmdStrId = cmdStrId;
		this.cmdStr = cmdStr;
	}
	
	public CmdItem(int cmdStrId, String cmdStr, String cmdDes){
		this();
		
		this.cmdStrId = cmdStrId;
		this.cmdStr = cmdStr;
		this.cmdDes = cmdDes;
	}
	
	public CmdItem(int cmdStrId, String cmdStr, String cmdDes, String cmdDes2){
		this();
		
		this.cmdStrId = cmdStrId;
		this.cmdStr = cmdStr;
		this.cmdDes = cmdDes;
		this.cmdDes2 = cmdDes2;
	}
	
	public CmdItem(int cmdStrId, String cmdStr, boolean actionDirectly){
		this();
		
		this.cmdStrId = cmdStrId;
		this.cmdStr = cmdStr;
		super.actionDirectly = actionDirectly;
	}
	
	public CmdItem(int cmdStrId, String cmdStr, boolean actionDirectly, boolean notToReportSerialNum){
		this();
		
		this.cmdStrId = cmdStrId;
		this.cmdStr = cmdStr;
		super.actionDirectly = actionDirectly;
		this.notToReportSerialNum = notToReportSerialNum;
	}

	@Override
	public boolean notToReportSerialNum() {
		return notToReportSerialNum;
	}
	
	/**
	 * Speaks the item as it is spoken when selected with the keys.
	 */
	public void reportByKeyAppearance(Activity activity) {
		// Speaks the inherited common speak string through the shared SpeechManager instance.
		SpeechManager.getInstance().speak(getCommonSpeakString(activity));
	}

	@Override
	protected String getSpeakString() {
		// A provider, when set, replaces the whole built string, so cmdStr and both descriptions
		// are ignored.
		if(iInstantUpdate != null)
			return iInstantUpdate.getInstantSpeakString();
		else{
			StringBuilder sb = new StringBuilder();
			// Empty or null descriptions are skipped, so cmdStr "Open", cmdDes "first" and a null
			// cmdDes2 give "[n0]Open,[n2]first".
			sb.append("[n0]").append(cmdStr);
			if(!TextUtils.isEmpty(cmdDes))
				sb.append(",[n2]").append(cmdDes);
			if(!TextUtils.isEmpty(cmdDes2))
				sb.append(",[n2]").append(cmdDes2);
			
			return sb.toString();
		}
	}
	
	@Override
	protected String getItem() {
		return cmdStr;
	}
	
	@Override
	protected String getDescription() {
		return cmdDes;
	}
	
	@Override
	protected String getDescription2() {
		return cmdDes2;
	}
}
