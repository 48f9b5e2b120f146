package com.elvator.common;

/**
 * 音效: the earcons the phone app's speech service plays. The service knows each by its number,
 * which is its ordinal here.
 */
public enum EffectType {
	/** 进入或返回一级菜单 */
	EFFECT_TYPE_BACK_TO_PREVIOUS_LEVEL,
	/** 焦点移到另一行 */
	EFFECT_TYPE_LINE_SWITCH,
	/** 到达列表顶部 */
	EFFECT_TYPE_TB_CHIME_UP,
	/** 到达列表底部 */
	EFFECT_TYPE_TB_CHIME_DOWN,
	/** 点击列表项 */
	EFFECT_TYPE_TB_VIEW_CLICKED,
	/** 滚动提示音, 音高随位置变化 */
	EFFECT_TYPE_TB_VIEW_SCROLLED_TONE
}
