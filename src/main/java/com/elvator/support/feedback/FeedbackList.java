/*
 * Builds a feedback menu from the categories in the target package's "problems" meta-data,
 * followed by a fixed catch-all row. Choosing a row creates a temp file and opens an input dialog.
 * Confirming the dialog calls submitFeedback, which uploads the file and sends the category, the
 * typed text, package details and device details as request headers. Just before sending, the
 * given IFeedbackAction (or DefaultFeedbackAction when none was given) may add content to the
 * file.
 */
package com.elvator.support.feedback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.device.StoragePaths;
import com.elvator.support.Fusion;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.app.InputDialog;
import com.elvator.support.app.InputValidator;
import com.elvator.support.net.NetworkRequestDefaultListener;
import com.elvator.support.net.NetworkRequestDialog;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FeedbackList extends CommonListFragment {
	
	private final String packageName;
	/**
	 * Stays 0 until getProblemTag reads the package's version, so submitFeedback sends 0 unless
	 * fillListView has run first.
	 */
	private int versionCode=0;
	final IFeedbackAction action;
	
	public final static String RequstSchoolMateUrl="site/post/getSchoolmates";
	
	public FeedbackList(CommonListActivity activity, String packageName, IFeedbackAction action) {
		super(activity);
		this.packageName = packageName;
		this.action = action;
	}
	
	final void submitFeedback(final File file, final String category, final String feedback){
		WifiManager wm = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);  
		String imei = StoragePaths.getDeviceId2(mActivity);
		// When there is no connection info, the "wifi" header is sent as an empty string.
		String addr = (wm.getConnectionInfo()!=null)?wm.getConnectionInfo().getMacAddress():"";
		NetworkRequestDialog nrd = new NetworkRequestDialog(mActivity, "提交用户反馈");
		nrd.setHeader("category",category);
		nrd.setHeader("feedback",feedback);
		nrd.setHeader("packageName",packageName);
		nrd.setHeader("versionCode",String.valueOf(versionCode));
		nrd.setHeader("firmware",android.os.Build.DISPLAY);
		nrd.setHeader("model",android.os.Build.MODEL);
		nrd.setHeader("manufacturer",android.os.Build.MANUFACTURER);
		nrd.setHeader("androidCode",String.valueOf(android.os.Build.VERSION.SDK_INT));
		nrd.setHeader("wifi",addr);
		nrd.setHeader("imei",imei);
		// createTempFile makes the file empty, so it holds only what the feedback action adds in
		// prepare; the typed text itself goes in the "feedback" header.
		nrd.upload(Fusion.getServerURL(RequstSchoolMateUrl), file, 
				new NetworkRequestDefaultListener(){

					@Override
					public int prepare(NetworkRequestDialog dlg) {
						// Any exception from the action is swallowed, so a failing action cannot
						// stop the upload.
						try{
							if(action!=null){
								action.appendFeedback(file);
							}else{
								new DefaultFeedbackAction().appendFeedback(file);
							}
						}catch(Exception e){
						}
						
						// CONTINUE is returned whichever action ran, so the upload goes on.
						return CONTINUE;
					}

					@Override
					public boolean handleResponse(String responseString) {
						return super.handleResponse(responseString);
					}

					@Override
					public boolean onFail() {
						return super.onFail();
					}

					@Override
					public boolean onSuccess() {
						return super.onSuccess();
					}
			
		});
	}
	
	@Override
	public void fillListView(List<ListItem> items) {
		// Example: meta-data problems="A,B" gives the rows A, B and then the catch-all. With no
		// such meta-data, only the catch-all row appears. Every row has id 0, so clicks are told
		// apart by their text.
		String[] categories = getProblemTag();
		if(categories != null && categories.length > 0){
			for(String cat: categories){
				items.add(new CmdItem(0, cat));	
			}
		}
		items.add(new CmdItem(0, "其他问题"));	
	}
	
	/**
	 * Reads the package's meta-data and version code in one pass. If the package is unknown, the
	 * exception is printed, null is returned and versionCode keeps its old value.
	 */
	String[] getProblemTag(){
		String[] categories=null;
		try {
			ApplicationInfo mi = mActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			versionCode = mActivity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			// metaData is null when the package declares no meta-data, and cat is null when
			// "problems" is absent; either case leaves categories null.
			String cat = (mi.metaData != null) ? mi.metaData.getString("problems") : null;
			if(cat != null) categories = cat.split(",");
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return categories;
	}

	@Override
	public String getPromptText() {
		return "关于晨光社区界面";
	}

	@Override
	public void onCmdItemClicked(final CmdItem item) {
		File file;
		try {
			// The file is created before the dialog so that the listener can hand this same file
			// to submitFeedback. deleteOnExit removes it only when the VM exits.
			file = File.createTempFile("feed-", "txt");
			file.deleteOnExit();
			InputDialog dialog = new InputDialog(mActivity, "输入反馈的详细信息");
			dialog.setCancelText(getPromptText());
			dialog.setInput("");	
			dialog.setValidator(new InputValidator(5, 5000, true));
			dialog.setOnResultListener(new FullScreenDialog.onResultListener() {
				@Override
				public void onResult(boolean result) {
					if (result) {
						final String content = dialog.getInput();
						// cmdStr of the clicked item is the category text shown in the list.
						submitFeedback(file, item.cmdStr, content);
					}
				}
			});
			dialog.show();
		} catch (IOException e) {
			e.printStackTrace();
			Fusion.syncTTS("无法创建反馈文件,反馈失败");
		}
	}
	

}
