/*
 * Provides GZIP helpers for strings and prepares a working directory under the app's files
 * directory. compressToByte encodes the string with the given charset and gzips it.
 * uncompressToString gunzips the bytes back into a string. A null or empty input to either helper
 * yields null. syncDir returns the named directory, emptied of files if it already existed or
 * created if it did not.
 */
package com.elvator.support.auth.sync;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class SyncUtil {
  public static byte[] compressToByte(String str, String encoding) {
    if (str == null || str.length() == 0) {
      return null;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    GZIPOutputStream gzip;
    try {
      gzip = new GZIPOutputStream(out);
      gzip.write(str.getBytes(encoding));
      // Closing the stream before toByteArray writes the GZIP trailer; without it the output would
      // be incomplete.
      gzip.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return out.toByteArray();
  }

  // Removes the files in the tree; the directories themselves are kept
  private static boolean deleteDir(File dir) {
    if (dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        // Each child that is a directory is walked recursively, and each file is deleted.
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    } else {
      dir.delete();
    }
    return true;
  }

  public static File syncDir(Context context, String dirName) {
    File dir = new File(context.getFilesDir() + File.separator + dirName);
    if (dir.exists()) {
      // An existing directory is emptied of files so the caller starts fresh; any subdirectories
      // remain.
      deleteDir(dir);
    } else {
      dir.mkdirs();
    }
    return dir;
  }

  public static String uncompressToString(byte[] bytes) {
    if (bytes == null || bytes.length == 0) {
      return null;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayInputStream in = new ByteArrayInputStream(bytes);
    try {
      GZIPInputStream ungzip = new GZIPInputStream(in);
      byte[] buffer = new byte[256];
      int n;
      // The read returns -1 at end of stream, and each pass copies exactly the n bytes that were
      // read.
      while ((n = ungzip.read(buffer)) >= 0) {
        out.write(buffer, 0, n);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    // The collected bytes are decoded with the platform default charset.
    return out.toString();
  }
}
