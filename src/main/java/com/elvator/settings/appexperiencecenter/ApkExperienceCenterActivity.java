/*
 * Activity that hosts the experience-center list screens and holds the state they share: the user,
 * the app list, the selected app, and the download fields written by the confirm listener and the
 * download handler. onCreate builds the download directory path and enters the main list.
 */
package com.elvator.settings.appexperiencecenter;

import android.os.Bundle;
import android.os.Handler;

import com.elvator.common.AppUtils;
import com.elvator.settings.bean.TestApkinfo;
import com.elvator.settings.bean.Testuser;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class ApkExperienceCenterActivity extends CommonListActivity {
	Testuser userInfo;
	List<TestApkinfo> apkInfos;
	TestApkinfo selectedApk;
	String downloadDir;
	final CommonListFragment mainFragment = new ApkExperienceCenterActivity$1(this, this);
    
	String downloadUrl = null;
	boolean downloading = false;
	String apkFileName = null;
	int downloadProgress = 0;
	boolean progressTipShowing = false;
	Handler downloadHandler = new ApkExperienceCenterActivity$2(this);
	
	final CommonListFragment appOperationFragment = new ApkExperienceCenterActivity$3(this, this);
	
	final CommonListFragment feedbackFragment = new ApkExperienceCenterActivity$4(this, this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before entering the main list, so any later download has a directory.
		downloadDir = AppUtils.getStorageDir(mContext).getAbsolutePath() + "/下载/";
		enter(mainFragment);
	}
}
