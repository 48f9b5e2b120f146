/*
 * Sends backup archives to the account sync endpoints and fetches them back, with dialogs doing
 * the transfer. Both calls send the same token, device and type headers. restore also sends the
 * backup id and hands the downloaded file to an IRestoreHandler. upload parses the server reply
 * into an ApiResponse, which its failure path then reuses.
 */
package com.elvator.support.auth.sync;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.elvator.support.app.AsyncDownloadDialog;
import com.elvator.support.app.AsyncDownloadDialog$DefaultAsyncDownloadTask;
import com.elvator.support.app.AsyncUploadDialog;
import com.elvator.support.auth.ApiResponse;
import com.elvator.support.auth.DeviceFeature;

import java.io.File;

public class Sync {
    public final static String BackupUrl = "apisync/backup.do";
    public final static String RecoverUrl = "apisync/restore.do";

    /**
     * The downloaded archive is passed to onDownload, and its return value becomes the download
     * task's onSuccess result.
     */
    public static interface IRestoreHandler {
        public boolean onDownload(File file);
    }

    public static void restore(Activity activity, String token, SyncType type, int id, final IRestoreHandler handler) {
        DeviceFeature feature = new DeviceFeature();
        // init must run before the feature is serialized into the device header.
        feature.init(activity);

        AsyncDownloadDialog dialog = new AsyncDownloadDialog(activity, type.getName(), "恢复" + type.getName());
        dialog.setHeader("token", token);
        dialog.setHeader("device", JSON.toJSONString(feature));
        // The type is sent as its enum ordinal, so reordering the SyncType constants changes the
        // number the server receives.
        dialog.setHeader("type", String.valueOf(type.ordinal()));
        dialog.setHeader("id", String.valueOf(id));
        dialog.download(Fusion.getURL("sync.example/account/", RecoverUrl), "sync", new AsyncDownloadDialog$DefaultAsyncDownloadTask() {
            @Override
            public boolean onSuccess(File file) {
                boolean result = false;
                if (handler != null) {
                    result = handler.onDownload(file);
                } else {
                    // With no handler the download counts as handled and returns true.
                    result = true;
                }
                return result;
            }

            @Override
            public boolean onFail() {
                Fusion.syncForceTTS("恢复数据失败,没有可供恢复的数据,或者无法连接服务器");
                return true;
            }
        });
    }

    public static void upload(Activity activity, String token, SyncType type, File file) {
        DeviceFeature feature = new DeviceFeature();
        feature.init(activity);

        AsyncUploadDialog dialog = new AsyncUploadDialog(activity, type.getName(), type.getName() + "云备份");
        dialog.setHeader("token", token);
        dialog.setHeader("device", JSON.toJSONString(feature));
        dialog.setHeader("type", String.valueOf(type.ordinal()));
        Log.d(file.getAbsolutePath() + "  文件大小 " + file.length());
        dialog.upload(Fusion.getURL("sync.example/account/", BackupUrl), file, new AsyncUploadDialog
                .DefaultAsyncUploadTask() {
            // Set by handleResponse, which must run first for onFail to have a parsed reply to
            // read.
            ApiResponse response;

            @Override
            public boolean onFail() {
                // A non-empty result message from the server is passed to syncForceTTS and returns
                // true; with no parsed reply or an empty message, it returns false.
                if (response != null && !Fusion.isEmpty(response.getResult())) {
                    Fusion.syncForceTTS(response.getResult());
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public int handleResponse(String result) {

                response = JSON.parseObject(result, ApiResponse.class);
                // Any code other than 200, and any unparsable reply, maps to HANDLE_EXCEPTION.
                return response != null ? response.getCode() == 200 ? 200 : AsyncUploadDialog.HANDLE_EXCEPTION : AsyncUploadDialog.HANDLE_EXCEPTION;
            }
        });
    }
}
