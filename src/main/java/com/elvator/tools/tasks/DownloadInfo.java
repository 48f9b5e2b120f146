/*
 * Holds the parameters and progress of one file download, tied to an activity and a loop id.
 */
package com.elvator.tools.tasks;

import android.app.Activity;

public class DownloadInfo {
	public final Activity mActivity;
	public final int mLoopId;
	public String mDownloadUrl;
	public String mDownloadFileName;
	public String mFileMD5;
	public String mPkgName;
	public long mFileSize;
	public String mFilePath;
	
	public DownloadInfo(Activity activity, int loopId) {
		mActivity = activity;
		mLoopId = loopId;
	}
	
	/**
	 * Percent of mFileSize read so far, e.g. 512 of 2048 bytes gives 25. The long cast keeps
	 * readBytes*100 from overflowing int, and an unknown size gives 0.
	 */
	public int curProcess(int readBytes) {
		if (mFileSize <= 0) {
			return 0;
		}
		return (int)((long)readBytes * 100 / mFileSize);
	}
}
