package com.elvator.push;

import com.alibaba.fastjson.annotation.JSONType;
import com.elvator.support.text.Formatter;
import com.elvator.support.ui.BeanListItem;

/**
 * 一条晨光消息: 推送服务器发来的 id, 分类, 标题, 内容和时间, 以及是否已读.
 * 在消息列表中显示标题, 说明为时间和未读状态.
 */
@JSONType(orders = {"id", "category", "title", "content", "time", "readed"}, includes = {"id", "category", "title", "content", "time", "readed"})
public class PushMessage extends BeanListItem {
	// The server's id. PushTask keeps only ids above the last one it saved.
	private long id;
	private String category;
	private String title;
	private String content;
	/**
	 * 发送时间, 毫秒
	 */
	private long time;
	// Saved in the file. PushTask sets every new message from the server to false before saving
	// it.
	private boolean readed = false;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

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

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	@Override
	protected String getItem() {
		return title;
	}

	@Override
	protected String getDescription() {
		// An unread message gives its formatted time followed by ,未读; a read one gives the time
		// alone.
		return Formatter.formatDateTime(time) + (readed ? "" : ",未读");
	}
}
