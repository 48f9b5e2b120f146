/*
 * Downloads one URL into saveDir/fileName on its own thread and reports results to the optional
 * Handler as messages. The run loop opens an HTTP connection, streams the body to the file and
 * posts PROGRESS messages in steps of ten percent. When a read times out after some bytes have
 * arrived, the loop reconnects and asks for the rest with a Range header. SUCCESS or ERROR ends
 * the loop. The state kept across attempts is the byte count, the output stream and the last
 * reported step, so a thread instance serves one download.
 */
package com.elvator.settings;

import android.os.Handler;

import com.elvator.common.SpeechManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONObject;

public final class DownloadThread extends Thread
{
	/**
	 * Message codes for the handler. SUCCESS has arg1 1 on a full download, the server's "reason"
	 * for a short JSON reply, or 105 when that reply cannot be parsed. PROGRESS has arg1 as a
	 * multiple of ten. ERROR carries its text in obj.
	 */
	public static final int SUCCESS = 1;
	public static final int PROGRESS = 2;
	public static final int ERROR = 3;

	/**
	 * Counts bytes written over all attempts and gives the start offset of the Range header on a
	 * retry.
	 */
	private long downloadedBytes = 0L;
	final int maxRetries = 10;
	
	/**
	 * Comes from the caller. Only a value above zero turns on progress reporting.
	 */
	private int totalSize = -1;
	private int stepSize = -1;

	/**
	 * Starts at -1 so that the first step reached, including step 0, is always sent.
	 */
	private int lastPercent = -1;
	
	private String url;
	private String saveDir;
	private String fileName;
	
	private Handler handler = null;
	
	public DownloadThread(String strUrl, String saveDir, String fileName, Handler hdl, int nSize)
	{
		this.url = strUrl;
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.handler = hdl;
		this.totalSize = nSize;
	}
	
	/**
	 * Does nothing when no handler was given. arg2 is always -1.
	 */
	private void sendMessage(int what, int arg1, Object obj)
	{
        if(handler != null) {
        	handler.obtainMessage(what, arg1, -1, obj).sendToTarget();
        }
	}

	//断点续传
	public final void run()
	{
		
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		final int BUF_SIZE = 8192;
		byte[] buf = new byte[BUF_SIZE];

		int retry = 0;
		// Starts at -1, so the first timeout always retries, even with 0 bytes read. Each later
		// timeout needs new bytes since the previous one.
		long nPreDownloadedBytes = -1;
		while(true)
		{
			boolean bRetry = false;
			try{
				URL url = new URL(this.url);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				if (connection != null) 
				{	
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					connection.setUseCaches(false);
					if(retry!=0) {
						// Only retries resume. Example: after 40000 bytes this asks for
						// "bytes=40000-".
						connection.setRequestProperty("Range", String.format("bytes=%d-", downloadedBytes));
					}
					int responseCode = connection.getResponseCode();
					if(responseCode==200||responseCode==206) 
					{
						File root = new File(saveDir);
						if(!root.exists()) {
							root.mkdirs();
						}
						int size = totalSize;
						if(size > 0) {
							// Example: totalSize 1000000 gives stepSize 100000.
							stepSize = size / 10;
						}
						in = new BufferedInputStream(connection.getInputStream(), BUF_SIZE);
						// On a 206 the stream from the earlier attempt is kept, so resumed bytes
						// append to the same file.
						if(out==null||responseCode==200) {
							out = new BufferedOutputStream(new FileOutputStream(new File(saveDir, fileName)));
						}
						while (true){
							int numRead = in.read(buf);
							if (numRead == -1) {
								break;
							}
							else 
							{
								// A first chunk under 32 bytes on a 200 is read as a JSON status
								// object, not as file data, and ends the thread.
								if(downloadedBytes == 0 && numRead < 32 && responseCode == 200) 
								{
									try {
										String error = new String(buf, 0, numRead);
										JSONObject jsonObject = new JSONObject(error);
										int reason = jsonObject.getInt("reason");
										in.close();
										out.close();
										sendMessage(SUCCESS, reason, null);
										return;
								   	}catch(Exception je) {
								   	  SettingsUtils.reportCrash(je);
								   	  sendMessage(SUCCESS, 105, null);
									  return;
									}
								}
								
								if(downloadedBytes == 0) {
									SpeechManager.getInstance().speak("开始下载");
								}
								downloadedBytes += numRead;
								out.write(buf, 0, numRead);
								// Example: with stepSize 100000, reaching 250000 bytes gives
								// percent 2 and sends PROGRESS with arg1 20, once per new step.
								if(this.stepSize > 0) {
									int progress = (int) this.downloadedBytes;
						        	int percent = progress / this.stepSize;
					            	if (percent != lastPercent)
					            	{
					            		lastPercent = percent;
				 						sendMessage(PROGRESS, lastPercent*10, null);
					            	}
					            } 
							}
						}
						in.close();
						out.close();
						sendMessage(SUCCESS, 1, "Success to download file as "+saveDir+"/"+fileName);
					} // 服务器拒绝连接
					else 
					{
						sendMessage(ERROR, -1, "Error Code: "+responseCode);
					}
					connection.disconnect();
				}// 打开连接失败
			} catch(MalformedURLException e){
				sendMessage(ERROR, -1, e.getMessage());
				break;
			}catch(SocketTimeoutException e) {
				//超时后立刻重试
				if(downloadedBytes > nPreDownloadedBytes)
				{
					// Progress has been made since the last timeout, so the loop tries again.
					nPreDownloadedBytes = downloadedBytes;
					bRetry = true;
				}
				else
				{
					sendMessage(ERROR, -1, e.getMessage());
					break;
				}
			}catch(Exception e) {
				sendMessage(ERROR, -1, e.getMessage());
				break;
			}
			// Every path except a timeout with progress leaves the loop, so a completed, rejected
			// or failed attempt is final.
			if(bRetry) {
				retry++;
			}else {
				break;
			}
		}
	}
}
