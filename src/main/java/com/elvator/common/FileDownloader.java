package com.elvator.common;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载: downloads url into dir/name on the calling thread and reports to handler: message 2
 * with arg1 = percent done whenever it changes, 1 when the file is complete, 3 with obj = the
 * error text when it fails.
 */
public class FileDownloader implements Runnable {
	private final String url;
	private final String dir;
	private final String name;
	private final Handler handler;

	/**
	 * @param flag not used; every caller passes 0
	 */
	public FileDownloader(String url, String dir, String name, Handler handler, byte flag) {
		this.url = url;
		this.dir = dir;
		this.name = name;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			new File(dir).mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				handler.obtainMessage(3, "HTTP " + code).sendToTarget();
				return;
			}
			long total = conn.getContentLengthLong();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(new File(dir, name));
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					// Without a length from the server no progress is reported.
					if (total > 0) {
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							handler.obtainMessage(2, percent, 0).sendToTarget();
						}
					}
				}
			} finally {
				out.close();
				in.close();
			}
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			handler.obtainMessage(3, e.toString()).sendToTarget();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
