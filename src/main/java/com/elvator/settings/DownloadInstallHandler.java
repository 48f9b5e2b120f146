/*
 * Handles DownloadThread messages on the handler's thread. Progress messages show a toast and are
 * spoken without overlapping speech. Error messages announce a network failure. A success message
 * checks the downloaded APK against the expected size, MD5 and package name, then installs it or
 * deletes and reports it. The setters must be called for the current download before its success
 * message arrives, because the check reads those fields.
 */
package com.elvator.settings;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.common.util.ApkFileInfo;
import com.elvator.common.util.ErrorReporter;
import com.elvator.common.util.Md5Utils;

import java.text.MessageFormat;

public final class DownloadInstallHandler extends Handler {
    private Activity activity;
    private int percent = 0;
    /**
     * Set while a progress announcement is being spoken, and cleared by the speech callback.
     */
    boolean downloadNotified = false;
    private long targetSize;
    private String apkName = null;
    private String downloadUrl = null;
    private String targetMd5;
    private String targetPackageName;

    public DownloadInstallHandler(Activity a)
    {
        activity = a;
    }

    public final void resetProgress()
    {
        percent = 0;
    }

    public final void setTargetSize(long size) {
        this.targetSize = size;
    }

    public final void setApkName(String name) {
        this.apkName = name;
    }

    public final void setDownloadUrl (String url) {
        this.downloadUrl = url;
    }

    public final void setTargetMd5(String md5) {
        this.targetMd5 = md5;
    }

    public final void setTargetPackageName(String packageName) {
        this.targetPackageName = packageName;
    }

    @Override
    public final void handleMessage(Message msg)
    {
       switch(msg.what)
        {

        	 case DownloadThread.SUCCESS: // finish download
        		 		// The file is expected in the "下载" folder under the app's storage root,
        		 		// named by apkName.
        		 		String fullPath = AppUtils.getStorageRoot(activity).getAbsolutePath() + "/下载/" + apkName;

        		 		ApkFileInfo packageInfo = ApkFileInfo.load(activity, fullPath);
            		 	String finalPackageName= packageInfo.getPackageName();
            		 	String fmd5 = Md5Utils.fileMd5(fullPath);

            		 	long fSize = packageInfo.getFileSize();

            		 	// Size may differ by under 512 bytes. For example, expected 1000000
            		 	// against actual 1000300 gives a difference of 300 and passes. The MD5 and
            		 	// package name must match exactly.
            		 	if(Math.abs(targetSize - fSize) < 512 && fmd5.equals(targetMd5) && targetPackageName.equals( finalPackageName)) {
            		 		SpeechManager.getInstance().speak("下载成功,开始安装...");
            		 		Toast.makeText(activity, "下载成功,开始安装...", Toast.LENGTH_SHORT).show();
            		 		// Only these three names are installed. Any other name passes
            		 		// verification and is announced but not installed.
            		 		if (apkName.equals("DMInputService.apk")) {
		                 		AppUtils.installApk(activity, apkName, 3);
		                 	} else if(apkName.equals("DMMarket.apk")) {
		                 		AppUtils.installApk(activity, apkName, 5);
            		 		} else if(apkName.equals("DMDesktopShell.apk")) {
            		 			AppUtils.installApk(activity, apkName, 10);
		                 	}
            		 	} else {
		                 	SpeechManager.getInstance().speakAlert("下载失败，文件校验失败，请稍候再试！");
		 				// A file that fails verification is deleted and the expected and actual
		 				// values are sent to ErrorReporter.
		 				packageInfo.delete();
		 				ErrorReporter.report(activity, MessageFormat.format("检测到下载apk文件包名或MD5异常： targetPackageName = {0}, finalPackageName={1}; targetmd5={2}, fmd5={3}; "
		 						    + "targetSize={4}, fSize={5}", this.targetPackageName, finalPackageName, this.targetMd5, fmd5, targetSize, fSize));
		                 }
            		 	
		                 break;

            case DownloadThread.PROGRESS: // update percent
            	// arg1 carries the percentage.
            	percent = msg.arg1;
                Toast.makeText(activity, "已下载百分之" + percent, Toast.LENGTH_SHORT).show();
                // Progress arriving while earlier speech is still running only shows a toast, so
                // announcements do not pile up.
                if (!downloadNotified)
                {
                    downloadNotified = true;
                    SpeechManager.getInstance().speakThen("已下载百分之" + percent, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        	downloadNotified = false;
                        }
                    } );
                }
                break;

            case DownloadThread.ERROR: // error
                // obj must be a String or the cast throws.
                String fail = (String)msg.obj;

                SpeechManager.getInstance().speakAlert("网络连接失败，请检查网络后再试！");

                Toast.makeText(activity, "Fail:" + fail, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
