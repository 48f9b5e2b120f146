package com.elvator.common;

/**
 * 触摸事件监听器
 * @see CmdItem 
 **/
public interface TouchActionListener {
	/**
	 * Receives the CmdItem that the touch action was performed on.
	 */
	public void onTouchAction(CmdItem selectItem);
}
