package com.elvator.push;

import com.alibaba.fastjson.JSON;
import com.elvator.common.AppUtils;
import com.elvator.support.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 晨光消息的存储: 全部消息以 JSON 保存在应用目录的 pushmsg.json 中.
 * 用前须已调用 AppUtils.init.
 */
public class PushDb {
	private static final String FILE_NAME = "pushmsg.json";

	private static File getFile() {
		return new File(AppUtils.appContext.getFilesDir(), FILE_NAME);
	}

	/**
	 * @return 保存的全部消息, 没有消息时返回null
	 */
	public static synchronized List<PushMessage> getContent() throws IOException {
		File file = getFile();
		if (!file.exists()) {
			return null;
		}
		List<PushMessage> messages = JSON.parseArray(FileUtil.getContent(file), PushMessage.class);
		return PushFusion.isEmpty(messages) ? null : messages;
	}

	public static synchronized void writeContent(List<PushMessage> messages) {
		FileUtil.writeContent(getFile().getAbsolutePath(), JSON.toJSONString(messages));
	}

	/**
	 * 保存消息界面的全部消息; 界面读出消息之后轮询存入的新消息(id大于shownMaxId)一并保留
	 */
	public static synchronized void writeShown(List<PushMessage> messages, long shownMaxId) {
		List<PushMessage> all = new ArrayList<PushMessage>(messages);
		try {
			List<PushMessage> stored = getContent();
			if (stored != null) {
				for (PushMessage msg : stored) {
					if (msg.getId() > shownMaxId) {
						all.add(msg);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		writeContent(all);
	}
}
