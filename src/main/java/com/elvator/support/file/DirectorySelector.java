/*
 * Lets the user pick a writable directory by walking down from the storage roots. onCreate shows
 * an SDCardLevel with one row per usable storage path. Choosing a row enters a FileExploreLevel,
 * and each subdirectory row enters a deeper FileExploreLevel through the same selector. The first
 * row of every FileExploreLevel ends the activity with RESULT_OK and puts the directory's absolute
 * path in "FilePathName".
 */
package com.elvator.support.file;

import android.content.Intent;
import android.os.Bundle;

import com.elvator.common.ListItem;
import com.elvator.device.StoragePaths;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DirectorySelector extends CommonListActivity {
	
	File root;
	
	/**
	 * Admits only visible, writable directories, so files never appear as rows.
	 */
	private final FilenameFilter filter = new FilenameFilter(){
		@Override
		public boolean accept(File dir, String filename) {
			File file = new File(dir.getAbsolutePath() + File.separator + filename);
			return (!file.isHidden() && file.isDirectory() && file.canWrite());
		}
	};
	
	@Override
	protected void onCreate(Bundle extra){
		super.onCreate(extra);		
		mEnterString = "选择目录界面,右划选择当前目录";
		
		String[] storagePaths=StoragePaths.listStoragePaths(this);
		enter(new SDCardLevel(this, this, storagePaths));
	}

	final List<File> list(File dir){
		// listFiles is called twice. The first call only tests for null, which it returns when dir
		// is not a readable directory, and in that case list returns null.
		List<File> files = (dir.listFiles(filter)==null)?null:Arrays.asList(dir.listFiles(filter));
		if(files == null){
			return files;
		}
		// The filter passes only directories, so the directory-first branches never decide. Rows
		// end up in case-sensitive name order, for example "B" before "a".
		Collections.sort(files, new Comparator<File>(){
			public int compare(File f1, File f2)
			{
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
	
	public static class SDCardLevel extends CommonListFragment{
		final DirectorySelector selector;
		final String[] sdcards;
		
		public SDCardLevel(DirectorySelector selector, CommonListActivity activity, String[] sdcard){
			super(activity);
			this.selector = selector;
			this.sdcards = sdcard;
		}

		@Override
		public void fillListView(List<ListItem> items) {
			// count rises only for paths that are shown. With three paths where the second is
			// missing or has zero total space, the rows read 存储卡1 and 存储卡2.
			int count = 1;
			for(String item: sdcards){
				final File file = new File(item);
				
				if(file.exists() && file.getTotalSpace()>0){
					items.add(new CommandListItem("存储卡" +count++, new CommandListItem.OnClickedEvent() {
						@Override
						public void onClicked(CommandListItem item) {
							selector.enter(new FileExploreLevel(selector, mActivity, file));
						}
					}));
				}
			}
		}
		
		@Override
		public String getHelpText() {
			return super.getHelpText();
		}

		@Override
		public String getPromptText() {
			return "请选择扩展存储卡";
		}

	}
	
	public static class FileExploreLevel extends CommonListFragment {
		final DirectorySelector selector;
		final File dir;
		
		public FileExploreLevel(DirectorySelector selector, CommonListActivity activity, File dir){
			super(activity);
			this.selector = selector;
			this.dir = dir;
		}

		@Override
		public void fillListView(List<ListItem> items) {
			final List<File> files = selector.list(dir);
			// The select row is added before the subdirectories and whatever list returned, so an
			// empty or unlistable directory can still be chosen.
			items.add(new CommandListItem("选择此目录", new CommandListItem.OnClickedEvent() {
				@Override
				public void onClicked(CommandListItem item) {
					Intent intent = new Intent();
					intent.putExtra("FilePathName", dir.getAbsolutePath());
					selector.setResult(RESULT_OK, intent);
					selector.finish();
				}
			}));
			
			if(!Fusion.isEmpty(files)){
				for (int i = 0; i < files.size(); i++) {
					final File file = files.get(i);
					items.add(new CommandListItem(file.getName(), new CommandListItem.OnClickedEvent() {
						@Override
						public void onClicked(CommandListItem item) {
							// The new level calls list on this subdirectory when it fills its own
							// rows.
							selector.enter(new FileExploreLevel(selector, mActivity, file));
						}
					}));
				}
			}
		}

		@Override
		public String getPromptText() {
			return "当前目录:"+dir.getName();
		}

	}
}
