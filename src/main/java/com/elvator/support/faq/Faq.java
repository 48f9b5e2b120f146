package com.elvator.support.faq;

/**
 * 一个常见问题: 标题和解答内容(FaqList 列出).
 */
public class Faq {
	/**
	 * Both fields stay null until their setters are called.
	 */
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
