/*
 * JSON-persisted record of which gesture ids map to go-back, cursor-backward and cursor-forward,
 * plus a mode number, stored under the "CursorMovementMode" string. save(table) reads the stored
 * mode with fastjson and then writes the record twice, once with mode 100 and once with the
 * recovered mode. The gesture lists are rebuilt from the function table on each write. The getters
 * and setters are the properties fastjson reads and writes.
 */
package com.elvator.settings.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.common.SpeechManager;
import com.elvator.settings.subsettings.GestureSettings;
import com.elvator.shortcut.GestureFunctionTable;
import com.elvator.shortcut.bean.GestureListItem;
import com.elvator.shortcut.bean.Gestures;
import com.elvator.shortcut.bean.STFuntions;

import java.util.ArrayList;
import java.util.List;

public class CursorMovementBean {
	private int currentCursorMovementMode;
	private List<Integer> cursorBackwardGestures; // 游标向左移动手势
	private List<Integer> cursorForwardGestures; // 游标向右移动手势
	private List<Integer> backGestures; // 返回上级名单

	/**
	 * Each list is created on its first add, so a function with no gesture mapped to it leaves its
	 * list null rather than empty.
	 */
	private void addBackGestures(int gestureId) { // 手势映射值，
		if (this.backGestures == null) {
			this.backGestures = new ArrayList<Integer>();
		}
		this.backGestures.add(gestureId);
	}

	private void addCursorBackwardGestures(int gestureId) {
		if (this.cursorBackwardGestures == null) {
			this.cursorBackwardGestures = new ArrayList<Integer>();
		}
		this.cursorBackwardGestures.add(gestureId);
	}

	private void addCursorForwardGestures(int gestureId) {
		if (this.cursorForwardGestures == null) {
			this.cursorForwardGestures = new ArrayList<Integer>();
		}
		this.cursorForwardGestures.add(gestureId);
	}

	public static void save(GestureFunctionTable functionTable) {
		String json = SpeechManager.getInstance()
				.getString("CursorMovementMode", null);
		// The mode falls back to 0 when nothing is stored or the stored JSON fails to parse.
		int currentMovementMode = 0;
		if (!TextUtils.isEmpty(json)) {
			try {
				CursorMovementBean bean = JSON.parseObject(json,
						CursorMovementBean.class);
				currentMovementMode = bean.getCurrentCursorMovementMode();
			} catch (Exception e) {
				e.printStackTrace();
				currentMovementMode = 0;
			}
		}
		// Both calls write the same key, so the value left stored is the second one: fresh gesture
		// lists with the previously stored mode.
		CursorMovementBean.save(functionTable, 100);
		CursorMovementBean.save(functionTable, currentMovementMode); // 当前模式
	}

	public static void save(GestureFunctionTable functionTable,
			int currentCursorMovementMode) {
		CursorMovementBean bean = new CursorMovementBean();
		bean.setCurrentCursorMovementMode(currentCursorMovementMode);
		Gestures[] gArray = GestureFunctionTable.getAllGestures();
		// getAllGestures must return at least 16 entries; only the first 16 are examined.
		for (int i = 0; i < 16; i++) {
			Gestures g = gArray[i];
			// The function for each gesture is resolved through the settings' item builder from
			// the given table.
			GestureListItem item = GestureSettings.createGestureItem(
					functionTable, g, false);
			STFuntions func = item.getmFuntions();
			switch (func) {
			case GO_BACK:
				bean.addBackGestures(g.getId());
				break;
			case NAVIGATE_BACKWARD:
				bean.addCursorBackwardGestures(g.getId());
				break;
			case NAVIGATE_FORWARD:
				bean.addCursorForwardGestures(g.getId());
			default:
				break;
			}
		}
		// The whole bean, with null lists included as they are, replaces the stored string.
		SpeechManager.getInstance().putString("CursorMovementMode",
				JSON.toJSONString(bean));
	}

	public List<Integer> getBackGestures() {
		return backGestures;
	}

	public int getCurrentCursorMovementMode() {
		return currentCursorMovementMode;
	}

	public List<Integer> getCursorBackwardGestures() {
		return cursorBackwardGestures;
	}

	public List<Integer> getCursorForwardGestures() {
		return cursorForwardGestures;
	}

	public void setBackGestures(List<Integer> backGestures) {
		this.backGestures = backGestures;
	}

	public void setCurrentCursorMovementMode(int currentCursorMovementMode) {
		this.currentCursorMovementMode = currentCursorMovementMode;
	}

	public void setCursorBackwardGestures(List<Integer> cursorBackwardGestures) {
		this.cursorBackwardGestures = cursorBackwardGestures;
	}

	public void setCursorForwardGestures(List<Integer> cursorForwardGestures) {
		this.cursorForwardGestures = cursorForwardGestures;
	}
}
