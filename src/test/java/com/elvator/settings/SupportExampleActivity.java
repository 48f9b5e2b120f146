package com.elvator.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.elvator.common.ListItem;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncTaskDialog;
import com.elvator.support.app.DatePickDialog;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.app.NumberPickDialog;
import com.elvator.support.auth.DAuth;
import com.elvator.support.auth.IDAuthTask;
import com.elvator.support.auth.sync.NoteSync;
import com.elvator.support.auth.sync.SyncFragment;
import com.elvator.support.auth.sync.SyncType;
import com.elvator.support.faq.Faq;
import com.elvator.support.faq.FaqList;
import com.elvator.support.feedback.FeedbackList;
import com.elvator.support.file.DirectorySelector;
import com.elvator.support.text.Formatter;
import com.elvator.support.tts.InVoiceHelper;
import com.elvator.support.tts.InVoiceSettingDialog;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;
import com.elvator.support.ui.MenuList;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 支持库示例 (bash start.sh com.elvator.settings.SupportExampleActivity): a caller's part for the
 * support classes this app never calls, one row each; what comes back is spoken.
 */
public class SupportExampleActivity extends CommonListActivity {
	private static final int REQUEST_DIRECTORY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final CommonListActivity a = this;
		enter(new CommonListFragment(this) {
			@Override
			public void fillListView(List<ListItem> list) {
				list.add(new CommandListItem("用户反馈", item -> enter(new FeedbackList(a, getPackageName(), null))));
				list.add(new CommandListItem("常见问题", item -> enter(new FaqList(a, JSON.parseArray(
						"[{title:'怎样调快语速',content:'在读屏设置中选择语速'},{title:'怎样备份设置',content:'在备份与恢复中选择云备份'}]", Faq.class)))));
				list.add(new CommandListItem("记事云同步", item -> DAuth.getInstance().loginCloud(a, getPackageName(), new IDAuthTask() {
					public void postTask(Context context, int result, String msg) {
						if (result == 200)
							enter(new SyncFragment(a, SyncType.SYNC_NOTE,
									file -> NoteSync.restore(a, DAuth.getInstance().getAuthToken(), file.getId()),
									type -> NoteSync.backup(a, DAuth.getInstance().getAuthToken())));
					}

					public int runAfter(Context context, AsyncTaskDialog pd, String token) {
						return 200;
					}
				})));
				list.add(new CommandListItem("选择日期", item -> {
					DatePickDialog d = new DatePickDialog(a, "选择日期", new Date());
					open(d, () -> Formatter.formatDate(d.getDate().getTime()));
				}));
				list.add(new CommandListItem("选择数字", item -> {
					NumberPickDialog d = new NumberPickDialog(a, "选择1到9之间的数字", 1, 9);
					open(d, () -> String.valueOf(1 + d.getIndexValue()));
				}));
				list.add(new CommandListItem("选择目录", item -> startActivityForResult(new Intent(a, DirectorySelector.class), REQUEST_DIRECTORY)));
				list.add(new CommandListItem("菜单", item -> enter(new MenuList(a, "菜单", Arrays.asList(new CommandListItem(1, "复制"),
						new CommandListItem(2, "粘贴"), new CommandListItem(3, "删除")), chosen -> Fusion.syncTTS("已选择" + chosen.cmdStr)))));
				list.add(new CommandListItem("独立语音设置", item -> InVoiceHelper.enterInVoiceSetting(a)));
				list.add(new CommandListItem("发音速度", item -> {
					InVoiceSettingDialog d = new InVoiceSettingDialog(a, "s", "发音速度", 0, 10);
					d.setValue(4);
					open(d, () -> String.valueOf(d.getValue()));
				}));
			}

			@Override
			public String getPromptText() {
				return "支持库示例界面";
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				if (requestCode == REQUEST_DIRECTORY && resultCode == RESULT_OK)
					Fusion.syncTTS("已选择" + data.getStringExtra("FilePathName"));
			}
		});
	}

	/** Shows the dialog; once confirmed, speaks what it chose. */
	private static void open(FullScreenDialog d, java.util.function.Supplier<String> chosen) {
		d.setOnResultListener(ok -> {
			if (ok)
				Fusion.syncTTS("已选择" + chosen.get());
		});
		d.show();
	}
}
