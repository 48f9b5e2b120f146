/*
 * Three word-reading modes whose ids 0 to 2 match their order; getById maps a stored id back and
 * returns null for any other id.
 */
package com.elvator.support.tts;

import android.annotation.SuppressLint;

public enum InVoiceWord implements IVoiceSetting {
	AUTO(0, "自动判断"), ALPHA(1, "字母发音方式"), WORD(2, "单词发音方式");
	
	private final int id;
	private final String name;
	
	InVoiceWord(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public static InVoiceWord getById(int id) {
		for (InVoiceWord word : InVoiceWord.values()) if (word.getId() == id) return word;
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
		// For example, WORD gives "[h2]单词发音方式,hello".
		return String.format("[h%d]%s,hello", getId(), getName());
	}

	
}
