/*
 * Base list entry that routes the BackgroundHelper common accessors (title, descriptions, icon,
 * icon id, speak string) to protected hooks that subclasses override. Each hook returns null here,
 * and the icon id hook returns the default id.
 */
package com.elvator.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elvator.common.view.BackgroundHelper;

/**
 * 通用列表项目数据结构类<br>
 * @see BackgroundHelper 
 * <p>左侧有图标，右侧上面一行文字和下面一行文字的数据结构
 **/
public class ListItem extends BackgroundHelper implements Comparable {
	/**
	 * 表示是否是冗余的项目
	 */
	public boolean isDummy = false;
	
	protected boolean actionDirectly = false;

	public ListItem() {
	}

	protected Drawable getIcon() {
		return null;
	}
	
	protected int getIconResourceId() {
		return ICON_ID_DEFAULT;
	}
	
	protected String getItem() {
		return null;
	}
	
	protected String getDescription() {
		return null;
	}
	
	protected String getDescription2() {
		return null;
	}
	
	protected String getSpeakString() {
		return null;
	}
	
	@Override
	public int compareTo(Object another) {
		// All items compare equal, so a stable sort such as Collections.sort leaves their order
		// unchanged.
		return 0;
	}
	
	@Override
	public Object getCommonDescription() {
		return getDescription();
	}
	
	@Override
	public Object getCommonDescription2() {
		return getDescription2();
	}
	
	@Override
	public Drawable getCommonIcon(Context context) {
		return getIcon();
	}
	
	@Override
	public int getCommonIconId() {
		return getIconResourceId();
	}
	
	@Override
	public Object getCommonTitle() {
		return getItem();
	}
	
	@Override
	public String getDfCommonSpeakString(Context context) {
		return getSpeakString();
	}
}
