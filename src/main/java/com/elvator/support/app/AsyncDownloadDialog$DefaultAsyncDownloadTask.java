/*
 * Default download callbacks: handleDownload reports 200, and onSuccess and onFail return false so
 * the caller speaks and shows its default message.
 */
package com.elvator.support.app;

import java.io.File;

public class AsyncDownloadDialog$DefaultAsyncDownloadTask implements AsyncDownloadDialog$IAsyncDownloadTask {
   @Override
   public int handleDownload(File file) {
      return 200;
   }

   @Override
   public boolean onSuccess(File file) {
      return false;
   }

   @Override
   public boolean onFail() {
      return false;
   }
}
