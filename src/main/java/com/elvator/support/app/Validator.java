package com.elvator.support.app;

/**
 * Input rule of an InputDialog: checks the text and tells its limits.
 */
public interface Validator {
	/**
	 * @return 错误提示, null或空串表示输入有效
	 */
	String isValid(String input);

	/**
	 * Whether the input may span several lines.
	 */
	boolean isMultiLine();

	/**
	 * @return 最多可输入的字符数, 不大于0则不限长度
	 */
	int getMaxLength();

	String getLimitString();
}
