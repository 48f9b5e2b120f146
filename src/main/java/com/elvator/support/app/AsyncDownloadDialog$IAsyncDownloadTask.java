/*
 * Callbacks the download task invokes after writing the file, or when it fails.
 */
package com.elvator.support.app;

import java.io.File;

public interface AsyncDownloadDialog$IAsyncDownloadTask {
   int handleDownload(File file);

   boolean onSuccess(File file);

   boolean onFail();
}
