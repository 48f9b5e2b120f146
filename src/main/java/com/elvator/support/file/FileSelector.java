/*
 * Lets the user pick a readable file, optionally limited to a name suffix, starting from the "dir"
 * extra or from external storage. onCreate builds the filter and shows the first level only when
 * the start directory has matching entries. Each FileExploreLevel lists one sorted directory and
 * either returns the chosen file or enters a subdirectory. Every outcome finishes with RESULT_OK:
 * a choice comes back under "file" and a failure message under "result", so callers must check
 * which extra is present.
 */
package com.elvator.support.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileSelector extends CommonListActivity {
	
	File root;
	private FilenameFilter filter;
	
	@Override
	protected void onCreate(Bundle extra){
		super.onCreate(extra);		
		mEnterString = "选择文件界面";
		
		Intent intent = this.getIntent();
		String dir = intent.getStringExtra("dir");
		final String suffix = intent.getStringExtra("suffix");
		
		if (Fusion.isEmpty(dir)) {
			dir = Environment.getExternalStorageDirectory().getPath();
		}
		
		Log.d(dir);
		root = new File(dir);
		// A missing or unreadable start directory ends the activity at once with a message,
		// instead of showing an empty list.
		if (root.exists() && root.isDirectory() && root.canRead()) {
			
			filter = new FilenameFilter(){
				@Override
				public boolean accept(File dir, String filename) {
					File file = new File(dir.getAbsolutePath() + File.separator + filename);
					// An empty suffix admits every visible, readable entry. Otherwise directories
					// always pass so the user can go down into them, and files must end with the
					// suffix exactly: ".txt" admits a.txt but not a.TXT.
					return (!file.isHidden() && file.canRead() && (Fusion.isEmpty(suffix) || file.isDirectory() || filename.endsWith(suffix)));
				}
			};
			
			List<File> files = list(root);
			if (!Fusion.isEmpty(files)) {
				enter(new FileExploreLevel(this, this, files));
			} else {
				Intent answerIntent = new Intent();
				answerIntent.putExtra("result", "目录下没有符合要求的文件");
				setResult(RESULT_OK, answerIntent);
				finish();
			}
		} else {
			Log.d("无法访问");
			Intent answerIntent = new Intent();
			answerIntent.putExtra("result", "无法访问" + dir +"没有那个目录, 或者无法读取目录");
			setResult(RESULT_OK, answerIntent);
			finish();
		}
	}

	//列出某一个dir下面的所有文件
	final List<File> list(File dir){
		// Relies on filter, which onCreate sets before the first call. The sort puts directories
		// first, then orders by name, so b.txt, c/, a/ becomes a/, c/, b.txt.
		List<File> files = Arrays.asList(dir.listFiles(filter));
		Collections.sort(files, new Comparator<File>(){
			public int compare(File f1, File f2){
				if (f1.isDirectory() && f2.isFile())
					return -1;
				else if (f1.isFile() && f2.isDirectory())
					return 1;
				else
					return f1.getName().compareTo(f2.getName());
			}
		});
		return files;
	}
	
	public static class FileExploreLevel extends CommonListFragment {
		final FileSelector selector;
		List<File> files;
		
		public FileExploreLevel(FileSelector selector, CommonListActivity activity, List<File> files){
			super(activity);
			this.selector = selector;
			this.files = files;
		}

		@Override
		public void fillListView(List<ListItem> items) {
			for (int i = 0; i < files.size(); i++) {
				File file = files.get(i);
				// Each item id is the row's index in files, which onCmdItemClicked uses to find
				// the file again.
				items.add(new CmdItem(i, file.getName()));
			}
		}

		@Override
		public String getPromptText() {
			// Each level here is entered only after Fusion.isEmpty rejected its list, so get(0)
			// exists and its parent names the current directory.
			return "当前目录:"+files.get(0).getParentFile().getName();
		}
		
		@Override
		public void onCmdItemClicked(CmdItem item) {
			final File file = files.get(item.cmdStrId);
			if(file.isFile()) {//选中文件
				Intent intent = new Intent();
				intent.putExtra("file", file.getAbsolutePath());
				selector.setResult(RESULT_OK, intent);
				selector.finish();
			} else {//进入目录
				List<File> files = selector.list(file);
				if(!Fusion.isEmpty(files)){
					selector.enter(new FileExploreLevel(selector, mActivity, files));
				}else{
					// An empty subdirectory keeps the user on this level and announces this by
					// speech.
					Fusion.syncForceTTS("目录中没有符合要求的文件");
				}
			}
		}
	}
}
