/*
 * Backs notes up to the cloud sync service and restores them from it. backup reads every note
 * whose del column is 0 and writes each as JSON to a <id>.note file in the notesync directory. It
 * then zips that directory's .note files into note.zip in the app's files directory and, after
 * size and network checks, hands the zip to Sync.upload. restore has Sync.restore download an
 * archive, unzips it into the same directory, and parses each .note file into a NoteBean.
 * recoverDatabase then inserts the notes that don't match an existing row.
 */
package com.elvator.support.auth.sync;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.elvator.support.Zip;
import com.elvator.support.app.AsyncTaskDialog;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.DefaultAsyncTask;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.file.FileUtil;
import com.elvator.support.text.Formatter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NoteSync {
    /**
     * Returns the first row whose id matches, fully read, or null when the query returns no cursor
     * or no row. The cursor is always closed before returning.
     */
    static NoteBean get(ContentResolver resolver, int id) {
        NoteBean nb = null;
        Cursor c = resolver.query(NoteTable.CONTENT_URI, null, NoteTable._ID
                + "=? ", new String[]{String.valueOf(id)}, NoteTable.ModifyDateColumn);
        if (c != null) {
            if (c.moveToNext()) {
                nb = NoteBean.fromCursor(c);
            }
            c.close();
        }
        return nb;
    }


    public static void backup(final Activity activity, final String token) {
        final File syncDir = SyncUtil.syncDir(activity, "notesync");
        final File zipFile = new File(activity.getFilesDir() + File.separator + "note.zip");
        final List<NoteBean> notes = new ArrayList<NoteBean>();

        // doInBackground's result code picks the callback: 200 leads to onSuccess, and the
        // negative codes reach onFail.
        AsyncTaskDialog.open(activity, "点明记事", "准备同步到云端的数据", new DefaultAsyncTask() {

            @Override
            public Integer doInBackground(AsyncTaskDialog task) {
                // A negative network type ends the work with -3 before any database access.
                if (Fusion.getNetworkType(activity) < 0) {
                    return -3;
                }
                final ContentResolver resolver = activity.getContentResolver();
                // Only ids are fetched here; each row is then loaded in full through get, one
                // extra query per note, ordered by modify date.
                Cursor c = resolver.query(NoteTable.CONTENT_URI,
                        new String[]{NoteTable._ID}, NoteTable.DeleteColumn + "=? ",
                        new String[]{"0"}, NoteTable.ModifyDateColumn);
                if (c != null) {
                    while (c.moveToNext()) {
                        NoteBean nb = get(resolver, c.getInt(c.getColumnIndex(NoteTable._ID)));
                        if (nb != null) {
                            notes.add(nb);
                        }
                    }
                    c.close();
                } else {
                    // A null cursor means the notes could not be read, and that shares code -1
                    // with a zip failure.
                    return -1;
                }

                if (Fusion.isEmpty(notes)) {
                    return -2;
                }
                for (NoteBean nb : notes) {
                    // Each note overwrites <id>.note, so a note saved again replaces its old file
                    // instead of adding a second one.
                    FileUtil.writeContent(syncDir.getAbsolutePath() + File.separator + nb.getId() + ".note", nb.toJSONString());
                }
                // Lists every .note file the directory currently holds, not a list built from
                // notes, and those files go into the zip.
                File[] files = syncDir.listFiles(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String filename) {
                        Log.d(filename);
                        return filename.endsWith(".note");
                    }
                });

                try {
                    Zip.zipFiles(files, zipFile);
                    return 200;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached only when zipping threw an IOException.
                return -1;
            }

            @Override
            public boolean onSuccess() {
                // The limit is 3 * 1024 * 1024 = 3,145,728 bytes; a larger zip is never uploaded,
                // and the dialog only reports the cancellation.
                if (zipFile.length() > 3 * 1024 * 1024) {
                    ConfirmDialog.open(activity, "无法备份超过3兆的记事数据", new FullScreenDialog.onResultListener() {
                        @Override
                        public void onResult(boolean isEntrySelected) {
                            Fusion.syncTTS("取消备份,无法备份超过3兆的记事数据");
                        }
                    });
                } else {
                    // The network type is read again here, after the background work. Type 0 asks
                    // the user to confirm first and shows the zip size; any other non-negative
                    // type uploads at once.
                    int netWorkType = Fusion.getNetworkType(activity);
                    if (netWorkType >= 0) {
                        if (netWorkType == 0) {
                            ConfirmDialog.open(activity, "本次同步备份大概需要" + Formatter.formatSize(zipFile.length()) + "的流量,确定开始同步吗?", new FullScreenDialog
                                    .onResultListener() {
                                @Override
                                public void onResult(boolean confirm) {
                                    if (confirm) {
                                        Sync.upload(activity, token, SyncType.SYNC_NOTE, zipFile);
                                    }
                                }
                            });
                        } else {
                            Sync.upload(activity, token, SyncType.SYNC_NOTE, zipFile);
                        }
                    } else {
                        Fusion.toast(activity, "您当前似乎没有可用的网络,请打开数据网络后再试");
                    }

                }
                return true;
            }

            @Override
            public boolean onFail(int resultCode) {
                // -2 means no live notes and -3 means no network; every other code, including -1,
                // is reported as a database access failure.
                if (resultCode == -2) {
                    Fusion.syncForceTTS("没有需要同步的数据");
                } else if (resultCode == -3) {
                    Fusion.syncForceTTS("当前没有可用的网络连接");
                } else {
                    Fusion.syncForceTTS("备份失败,无法访问数据库");
                }
                return true;
            }

        });
    }

    /**
     * For each note, scans all live rows for one with equal content and equal create date, and
     * inserts the note only when none matches. The cursor is queried once before the loop, so rows
     * inserted here are not seen by later checks; two identical notes in the list are both
     * inserted.
     */
    public static void recoverDatabase(Activity activity, List<NoteBean> notes) {
        ContentResolver resolver = activity.getContentResolver();
        Uri insertUri = NoteTable.CONTENT_URI;
        Cursor c = resolver.query(insertUri, new String[]{NoteTable.ContentColumn, NoteTable.CreateDateColumn},
                NoteTable.DeleteColumn + "=? ", new String[]{"0"}, null);
        boolean found = false;
        for (int i = 0; i < notes.size(); i++) {
            ContentValues cv = notes.get(i).getContentValues();
            found = false;
            // moveToFirst rewinds the shared cursor so each note is checked against every row.
            if (c != null && c.moveToFirst()) {
                do {
                    String content = c.getString(c.getColumnIndex(NoteTable.ContentColumn));
                    String cdate = c.getString(c.getColumnIndex(NoteTable.CreateDateColumn));
                    // The dates are compared as text: an int cdate such as 12345 gives "12345"
                    // from getAsString, and getString on the integer column gives the same text.
                    if (cv.get(NoteTable.ContentColumn).equals(content) && cv.getAsString(NoteTable.CreateDateColumn)
                            .equals(cdate)) {
                        found = true;
                        break;
                    }
                } while (c.moveToNext());
            }
            if (!found) {
                resolver.insert(insertUri, cv);
            }

        }
        if (c != null) {
            c.close();
        }

    }

    /**
     * id selects which server backup to download; the notes parsed from it are collected in notes
     * and inserted by recoverDatabase.
     */
    public static void restore(final Activity activity, String token, int id) {
        final File syncDir = SyncUtil.syncDir(activity, "notesync");
        final List<NoteBean> notes = new ArrayList<NoteBean>();
        Sync.restore(activity, token, SyncType.SYNC_NOTE, id, new Sync.IRestoreHandler() {
            @Override
            public boolean onDownload(File file) {
                try {
                    // The archive is unpacked into the same directory backup writes to, so any
                    // .note files already there are parsed along with the downloaded ones.
                    Zip.upZipFile(file, syncDir.getAbsolutePath());
                    File[] files = syncDir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            return filename.endsWith(".note");
                        }
                    });

                    for (File nf : files) {
                        String note = FileUtil.getContent(nf);
                        Log.d(note);
                        NoteBean nb = JSON.parseObject(note, NoteBean.class);
                        if (!Fusion.isEmpty(nb)) {
                            notes.add(nb);
                        }
                    }

                    // Nothing to restore is reported and returns true, like the failure path; a
                    // completed recovery returns false. The value becomes the download task's
                    // onSuccess result.
                    if (Fusion.isEmpty(notes)) {
                        Fusion.syncForceTTS("没有需要恢复的数据");
                        return true;
                    }
                    recoverDatabase(activity, notes);
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Fusion.syncForceTTS("恢复数据失败,请您稍后再试");
                }
                return true;
            }
        });
    }
}
