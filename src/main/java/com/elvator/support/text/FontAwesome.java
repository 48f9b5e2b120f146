package com.elvator.support.text;

import java.util.HashMap;
import java.util.Map;

/**
 * FontAwesome icon names and their glyphs (code points of the FontAwesome font), for the icons
 * this app shows.
 */
public class FontAwesome {

	private static final Map<String, String> GLYPHS = new HashMap<String, String>();

	static {
		// Only icons listed here resolve; any other name gives null from getUnicode.
		GLYPHS.put("fa-music", "\uf001");
	}

	/**
	 * @return 图标名对应的字符, 未知的图标名返回null
	 */
	public static String getUnicode(String name) {
		return GLYPHS.get(name);
	}
}
