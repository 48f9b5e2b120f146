package com.elvator.common;

import com.elvator.settings.R;

/**
 * Colour resource ids of the list themes: theme 1 and theme 2 backgrounds and dividers, the
 * highlight of the selected item and of the item under the finger.
 */
public final class ColorRes {
	public static final int BG_THEME_1 = R.color.common_list_bg;
	public static final int BG_THEME_2 = R.color.common_list_bg_2;
	public static final int DIVIDER_THEME_1 = R.color.common_list_divider;
	public static final int DIVIDER_THEME_2 = R.color.common_list_divider_2;
	/**
	 * Unselected items are transparent, so the theme background shows through.
	 */
	public static final int defaultBackground = R.color.transparent;
	public static final int selectedBackground = R.color.common_list_item_bg_selected;
	public static final int touchBackgroundTheme1 = R.color.common_list_item_bg_pressed;
	/**
	 * Theme 2's touch highlight uses its selected colour resource, not a pressed one.
	 */
	public static final int touchBackgroundTheme2 = R.color.common_list_item_bg_selected_2;
}
