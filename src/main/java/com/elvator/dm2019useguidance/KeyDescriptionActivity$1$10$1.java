/*
 * List fragment that shows parallel name and description arrays as command items and reports the
 * given title as its prompt text. Only a click on the final entry reacts: it opens a further
 * detail list of edit-mode long-press shortcuts through the activity reached via two parent links.
 */
package com.elvator.dm2019useguidance;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class KeyDescriptionActivity$1$10$1 extends CommonListFragment {
	final String        promptText;
	final String[]      itemNames;
	final String[]      itemDescriptions;
	final KeyDescriptionActivity$1$10  parentFragment;

	KeyDescriptionActivity$1$10$1(KeyDescriptionActivity$1$10 parentFragment , CommonListActivity activity, String title,String[] names,String[] descriptions) {
		super(activity);
		this.parentFragment =parentFragment;
		promptText=title;
		itemNames =names;
		itemDescriptions=descriptions;

	}

	@Override
	public final void fillListView(List<ListItem> list) {
		// The loop is bounded by itemNames, so itemDescriptions must be at least as long, or an
		// index exception follows.
		for (int i = 0; i < this.itemNames.length; ++i) {
			// The loop index i is passed as the item's first constructor argument, which is what
			// onCmdItemClicked later compares against the last index.
			list.add(new CommandListItem(i, this.itemNames[i], this.itemDescriptions[i]));
		}
	}

	@Override
	public final String getPromptText() {
		return this.promptText;
	}

	@Override
	public final void onCmdItemClicked(CmdItem item) {
		// Only the last entry reacts. With 23 names that is id 22, the "more shortcut keys" row
		// whose description asks the user to tap in; every other click does nothing.
		if (item.cmdStrId == this.itemNames.length - 1) {
			String title = item.cmdStr + "界面";
			String[] items = new String[]{
					"在编辑模式下，长按数字0键", "在编辑模式下，长按数字1键",
					"在编辑模式下，长按数字4键", "在编辑模式下，长按数字2键",
					"在编辑模式下，长按数字5键", "在编辑模式下，长按数字3键",
					"在编辑模式下，长按数字6键", "在编辑模式下，长按数字7键",
					"在编辑模式下，长按数字8键", "在编辑模式下，长按数字9键"
			};
			String[] details = new String[]{
					"快速打开常用短语", "光标跳转到输入框的首部",
					"光标跳转到输入框的尾部", "光标跳转到当前行首",
					"光标跳转到当前行尾", "复制编辑框内所有内容",
					"听取剪切板内容；", "粘贴剪贴板内容到输入框",
					"从当前所在行开始朗读", "一键删除所有输入的内容"
			};
			KeyDescriptionActivity.enterDetailList(parentFragment.parentFragment.activity, title, items, details);

		}
	}
}
