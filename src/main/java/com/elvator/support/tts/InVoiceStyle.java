/*
 * Two speech styles, each with an id independent of its position and a tagged string used for
 * speaking; getById maps a stored id back and returns null for unknown ids.
 */
package com.elvator.support.tts;

import android.annotation.SuppressLint;

public enum InVoiceStyle implements IVoiceSetting {
	AUTO(1, "平铺直叙"),
	ALPHA(0, "一字一顿");
	
	private final int id;
	private final String name;
	
	InVoiceStyle(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public static InVoiceStyle getById(int id) {
		for (InVoiceStyle style : InVoiceStyle.values()) if (style.getId() == id) return style;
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
		// For example, AUTO gives "[f1]平铺直叙".
		return String.format("[f%d]%s", getId(), getName());
	}
}
