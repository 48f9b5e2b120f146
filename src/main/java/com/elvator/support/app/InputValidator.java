/*
 * Validates input against a character-length range and produces two spoken texts for InputDialog:
 * a summary of the limits for the prompt and, from isValid, an error message. isValid returns an
 * empty string, not null, when the input passes.
 */
package com.elvator.support.app;

import com.elvator.support.Fusion;

/**
 * Default limits allow 0 to 40 characters on a single line, so empty input passes and clears the
 * content.
 */
public class InputValidator implements Validator {
	
	protected final int minLength;
	protected final int maxLength;
	protected final boolean multi;
	
	public InputValidator() {
		this.minLength = 0;
		this.maxLength = 40;
		this.multi = false;
	}

	/**
	 * 
	 * @param min 小于1则为留空清除内容
	 * @param max 不大于0则不限长度
	 * @param multi 是否允许输入多行
	 */
	public InputValidator(int min, int max, boolean multi) {
		this.minLength = min;
		this.maxLength = max;
		this.multi = multi;
	}
		
	@Override
	public String getLimitString() {
		// Equal positive bounds produce a single fixed-length message. For example, min = max = 6
		// announces a limit of exactly 6 characters and skips the other parts.
		if(minLength > 0 && maxLength == minLength) {
			return "字数限制为" + maxLength + "字";
		}
		StringBuilder sb = new StringBuilder();
		if(minLength > 1) {
			sb.append("需要输入至少" + minLength + "个字符");
		} else if (minLength == 1) {
			sb.append("内容不能为空");
		} else {
			sb.append("留空清除内容");
		}
		if(maxLength > 0) {
			sb.append("，最多可输入" + maxLength + "个字符");
		}
		if(isMultiLine()) {
			sb.append("，允许输入多行");
		}
		return sb.toString();
	}

	@Override
	public int getMaxLength() {
		return maxLength;
	}

	@Override
	public boolean isMultiLine() {
		return multi;
	}

	@Override
	public String isValid(String input) {
		StringBuilder sb = new StringBuilder();
		// The length checks compare against input.length(); the minimum is checked before the
		// maximum. With min 2 and max 10, "a" fails on the minimum and a 12-character input fails
		// on the maximum.
		if(Fusion.isEmpty(input) && minLength > 0) {
			sb.append("您当前的输入为空");
		} else {
			int length = input.length();
			if(length < minLength) {
				sb.append("您需要输入至少" + minLength + "个字符，您已输入" + length + "个字符");
			} else if(maxLength > 0 && length > maxLength) {
				sb.append("您最多可以输入" + maxLength + "个字符，您已输入" + length + "个字符");
			}
		}
		return sb.toString();
	}
	
}
