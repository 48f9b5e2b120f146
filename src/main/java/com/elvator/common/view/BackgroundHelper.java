package com.elvator.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.elvator.common.ListTouchFormActivity;
import com.elvator.settings.R;

/**
 * Base of every list entry: its title, descriptions, icon and spoken text, and how its row looks
 * (background, fonts, icon size, multi-selection mark). The row look defaults to the current
 * list theme (ListTouchFormActivity.LISTTOUCHFORMTHEME).
 */
public abstract class BackgroundHelper implements ListViewItem {
	/**
	 * Icon id meaning "no icon resource".
	 */
	public static final int ICON_ID_DEFAULT = -1;

	/**
	 * Shared by all items and screens and cached after first use, so a theme change only shows
	 * after resetDefBackground.
	 */
	private static Drawable.ConstantState defBackground = null;

	private boolean multiSelected = false;

	public abstract Object getCommonTitle();

	public abstract Object getCommonDescription();

	public abstract Object getCommonDescription2();

	public abstract Drawable getCommonIcon(Context context);

	public abstract int getCommonIconId();

	public abstract String getDfCommonSpeakString(Context context);

	/**
	 * The item's own spoken text, else its title and description.
	 */
	@Override
	public String getCommonSpeakString(Context context) {
		String s = getDfCommonSpeakString(context);
		// Only null falls back; an empty string from the item is spoken as it is.
		if (s == null) {
			Object title = getCommonTitle();
			Object des = getCommonDescription();
			// e.g. title "Wifi" and description "On" give "Wifi,On"; an empty or null description
			// adds no comma.
			s = (title == null ? "" : title.toString())
					+ (des == null || des.toString().length() == 0 ? "" : "," + des);
		}
		return s;
	}

	@Override
	public boolean notToReportSerialNum() {
		return false;
	}

	public Object getTransFormedCommonTitle() {
		Object title = getCommonTitle();
		// Never null; a missing title becomes an empty string.
		return title == null ? "" : title;
	}

	/**
	 * The row background of this item, or null for the theme's default.
	 */
	public Drawable getBackground(Context context) {
		return null;
	}

	public FontStyle getTitleFont(Context context) {
		return null;
	}

	public FontStyle getDesFont(Context context) {
		return null;
	}

	/**
	 * Row height of items with a second description.
	 */
	public int getItemHeight2(Context context) {
		// Used only for rows whose layout has a second description view.
		return context.getResources().getDimensionPixelSize(R.dimen.common_list_item_height2);
	}

	public Rect getIconSize(Context context) {
		return null;
	}

	public boolean isMultiSelected() {
		return multiSelected;
	}

	public void setMultiSelected(boolean multiSelected) {
		this.multiSelected = multiSelected;
	}

	private static boolean isTheme2() {
		return ListTouchFormActivity.LISTTOUCHFORMTHEME == ListTouchFormActivity.LISTTOUCHFORMTHEME_2;
	}

	public static Drawable getDefBackground(Context context) {
		// The theme is read only when the cache is empty.
		if (defBackground == null) {
			int color = context.getResources().getColor(isTheme2() ? R.color.common_list_item_bg_normal_2
					: R.color.common_list_item_bg_normal);
			defBackground = new ColorDrawable(color).getConstantState();
		}
		// Every row gets its own drawable from the shared state.
		return defBackground.newDrawable();
	}

	/**
	 * Forgets the default background, so the next rows take the current theme's.
	 */
	public static void resetDefBackground() {
		defBackground = null;
	}

	public static FontStyle getDefTitleFont(Context context) {
		Resources res = context.getResources();
		// Built on every call, so fonts follow the current theme at once, unlike the background.
		return new FontStyle(res.getDimension(R.dimen.common_list_item_title_size_normal),
				res.getColor(isTheme2() ? R.color.common_list_item_title_color_normal_2
						: R.color.common_list_item_title_color_normal));
	}

	public static FontStyle getDefDesFont(Context context) {
		Resources res = context.getResources();
		return new FontStyle(res.getDimension(R.dimen.common_list_item_des_size_normal),
				res.getColor(isTheme2() ? R.color.common_list_item_des_color_normal_2
						: R.color.common_list_item_des_color_normal));
	}

	public static Rect getDefIconSize(Context context) {
		int size = context.getResources().getDimensionPixelSize(R.dimen.common_list_icon_size);
		return new Rect(0, 0, size, size);
	}
}
