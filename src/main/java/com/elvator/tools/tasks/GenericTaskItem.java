package com.elvator.tools.tasks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.elvator.accessibility.ActionType;
import com.elvator.accessibility.CmdAction;
import com.elvator.accessibility.CmdIfThen;
import com.elvator.accessibility.CmdNode;
import com.elvator.accessibility.IfCluster;
import com.elvator.accessibility.SingleTask;
import com.elvator.accessibility.TaskType;
import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;
import com.elvator.settings.DmSetting;
import com.elvator.settings.subsettings.ZipUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GenericTaskItem extends SingleTask {
	
	public static final PropertyFilter JSON_FILTER = new PropertyFilter() { 
		@Override 
		public boolean apply(Object object, String propertyName, Object value) { 
			
			return propertyName.equals("ClassName") || propertyName.equals("type")
					|| propertyName.equals("param") || propertyName.equals("speakHint")
					|| propertyName.equals("action") || propertyName.equals("executeWhileTrue")
					|| propertyName.equals("sensitive") 
					|| propertyName.equals("thenItems") || propertyName.equals("elseItems") || propertyName.equals("categories") 
					|| propertyName.equals("condItem") || propertyName.equals("pkgName") 
					|| propertyName.equals("executeWhileErrorIndexMin") || propertyName.equals("flags")
					|| propertyName.equals("delayAfterRun") || propertyName.equals("repeatNumOnFail")
					|| propertyName.equals("Parameters") || propertyName.equals("keyNode")
					|| propertyName.equals("ssp") || propertyName.equals("scheme");
		} 
	};
	
	public static GenericTaskItem clickNode(String cmdNodeJsonFormat, int ...indexes) {
		return clickNode(cmdNodeJsonFormat, null, null, true, indexes);
	}
	
	public static GenericTaskItem clickNode(String cmdNodeJsonFormat, Map<IfCluster, String> ifClusters, int[] appendingPath, boolean useAccesibility, int ...indexes) {
		
		return performWithNode(cmdNodeJsonFormat, ActionType.clickAction, ifClusters, appendingPath, useAccesibility, indexes);
	}
	
	public static GenericTaskItem clickNodeIfExists(String cmdNodeJsonFormat, int ...indexes) {
		GenericTaskItem judgeTaskItem = judgeNodeExist(cmdNodeJsonFormat);
		List<GenericTaskItem> thenItems = new ArrayList<GenericTaskItem>();
		GenericTaskItem clickTaskItem = clickNode(cmdNodeJsonFormat, indexes);
		thenItems.add(clickTaskItem);
		GenericTaskItem ifthenTaskItem = GenericTaskItem.ifThenElse(judgeTaskItem, thenItems, null);
		
		return ifthenTaskItem;
	}
	
	public static GenericTaskItem scrollBackwardUntil(String scrollBackwardUntilJsonFormat) {
		
		GenericTaskItem task = new GenericTaskItem(TaskType.scrollBackwardUntil);
		task.setParameter(scrollBackwardUntilJsonFormat);
		task.setDelayAfterRun(500);
		return task;
	}
	
	public static GenericTaskItem clickSwitch(String cmdNodeJsonFormat, int[] appendingPath, boolean useAccesibility, int ...indexes) {
		
		Map<IfCluster, String> ifClusters = new HashMap<IfCluster, String>();
		ifClusters.put(IfCluster.isChecked, "");
		return clickNode(cmdNodeJsonFormat, ifClusters, appendingPath, useAccesibility, indexes);
	}
	
	public static GenericTaskItem scrollBackwark(String scrollBackwardUntilJsonFormat) {
		
		return new GenericTaskItem(TaskType.scrollBackwardUntil, scrollBackwardUntilJsonFormat);
	}
	
	public static GenericTaskItem longpressNodeIfExists(String cmdNodeJsonFormat, int ...indexes) {
		GenericTaskItem judgeTaskItem = judgeNodeExist(cmdNodeJsonFormat);
		List<GenericTaskItem> thenItems = new ArrayList<GenericTaskItem>();
		GenericTaskItem clickTaskItem = longpressNode(cmdNodeJsonFormat, indexes);
		thenItems.add(clickTaskItem);
		GenericTaskItem ifthenTaskItem = GenericTaskItem.ifThenElse(judgeTaskItem, thenItems, null);
		
		return ifthenTaskItem;
	}
	
	public static GenericTaskItem longpressNode(String cmdNodeJsonFormat, int ...indexes) {
		
		return performWithNode(cmdNodeJsonFormat, ActionType.longpressAction, null, null, true, indexes);
	}
	
	public static GenericTaskItem performNodeIfExists(String cmdNodeJsonFormat) {
		GenericTaskItem judgeTaskItem = judgeNodeExist(cmdNodeJsonFormat);
		List<GenericTaskItem> thenItems = new ArrayList<GenericTaskItem>();
		GenericTaskItem clickTaskItem = new GenericTaskItem(TaskType.performActionWithNode, cmdNodeJsonFormat);
		thenItems.add(clickTaskItem);
		GenericTaskItem ifthenTaskItem = GenericTaskItem.ifThenElse(judgeTaskItem, thenItems, null);
		
		return ifthenTaskItem;
	}
	
	public static GenericTaskItem swipeNode(String cmdNodeJsonFormat, float startXRatio, float startYRatio, int yNegative){
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.performActionWithNode);
		CmdNode cmdNode = JSON.parseObject(cmdNodeJsonFormat,CmdNode.class);
		CmdIfThen cmdIfThen = new CmdIfThen();
		cmdNode.setCmdIfThen(cmdIfThen);
		CmdAction action = new CmdAction(ActionType.swipeAction);//滑动
		
		float[] f = new float[3];
		f[0] = startXRatio;
		f[1] = startYRatio;
		f[2] = yNegative;
		action.setParameters(JSON.toJSONString(f));//设置滑动的参数位置
		cmdIfThen.AddThenAction(action);
		taskItem.setParameter(JSON.toJSONString(cmdNode));
		taskItem.setDelayAfterRun(600);
		return taskItem;
	}
	
	public static GenericTaskItem performWithNode(String cmdNodeJsonFormat, ActionType actionType, 
			Map<IfCluster, String> ifClusters, int[] appendingPath, boolean useAccesibility, int ...indexes) {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.performActionWithNode);
		CmdNode cmdNode = JSON.parseObject(cmdNodeJsonFormat,CmdNode.class);
		CmdNode keyNode = cmdNode.keyNode();
		CmdIfThen cmdIfThen = new CmdIfThen();
		
		if (appendingPath != null) {
			cmdIfThen.setIndexPath(appendingPath);
		}
		keyNode.setCmdIfThen(cmdIfThen);
		CmdAction action = new CmdAction(actionType);
		
		if(indexes != null && indexes.length > 0) {
			List<Integer> indexList = new ArrayList<Integer>();
			
			for(int i = 0; i < indexes.length; i++) {
				indexList.add(indexes[i]);
			}
			
			action.setParameters(JSON.toJSONString(indexList));
		}
		
		if (useAccesibility) {
			cmdIfThen.AddThenAction(action);
		} else {
			cmdIfThen.AddElseAction(action);
		}
		
		if (ifClusters !=null) {
			cmdIfThen.setIfClusters(ifClusters);
		}
		
		String parameter = JSON.toJSONString(cmdNode);
		taskItem.setParameter(parameter);
		
		return taskItem;
	}
	
	public static GenericTaskItem ifThenElse(GenericTaskItem condItem, List<GenericTaskItem> thenItems, List<GenericTaskItem> elseItems) {
		
		GenericTaskItem itemSet = new GenericTaskItem(TaskType.ifThenElse);
		itemSet.setCondItem(condItem);
		itemSet.setDelayAfterRun(500);
		
		if (thenItems != null && !thenItems.isEmpty()) {
			itemSet.setThenItems(thenItems);
		}
		
		if (elseItems != null && !elseItems.isEmpty()) {
			itemSet.setElseItems(elseItems);
		}
		
		return itemSet;
	}
	
	public static GenericTaskItem judgeNodeExist(String cmdNodeJsonFormat) {
		
		return judgeCondition(cmdNodeJsonFormat, null);
	}
	
	public static GenericTaskItem judgeCondition(String cmdNodeJsonFormat,
			Map<IfCluster, String> ifClusters, int ...indexes) {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.judgeCondition);
		CmdNode cmdNode = JSON.parseObject(cmdNodeJsonFormat,CmdNode.class);
		CmdNode keyNode = cmdNode.keyNode();
		
		CmdIfThen cmdIfThen = new CmdIfThen();
		keyNode.setCmdIfThen(cmdIfThen);
		
		if (ifClusters !=null) {
			cmdIfThen.setIfClusters(ifClusters);
		}
		
		if (indexes != null && indexes.length > 0) {
			cmdIfThen.setIndexPath(indexes);
		}
		
		String parameter = JSON.toJSONString(cmdNode);
		taskItem.setParameter(parameter);
		
		return taskItem;
	}
	
	public static GenericTaskItem back() {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.globalActionBack);
		taskItem.setDelayAfterRun(500);
		
		return taskItem;
	}
	
	public static GenericTaskItem launchActivity(String className, String pkgName, String action, String ...categories) {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.launchActivity);
		taskItem.setAction(action);
		taskItem.setClassName(className);
		taskItem.setPkgName(pkgName);
		
		if (categories != null) {
			for (String category : categories) {
				taskItem.addCategory(category);
			}
		}
		
		taskItem.setDelayAfterRun(1000);
		
		return taskItem;
	}
	
	public static GenericTaskItem launchActivity(String className, String pkgName, int flags) {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.launchActivity);
		taskItem.setClassName(className);
		taskItem.setPkgName(pkgName);
		taskItem.setFlags(flags);
		taskItem.setDelayAfterRun(1000);
		
		return taskItem;
	}
	
	public static GenericTaskItem launchActivity(String action) {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.launchActivity);
		taskItem.setAction(action);
		taskItem.setDelayAfterRun(1000);
		
		return taskItem;
	}
	
	public static GenericTaskItem setText(String cmdNodeJsonFormat, String text) {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.performActionWithNode);
		CmdNode cmdNode = JSON.parseObject(cmdNodeJsonFormat,CmdNode.class);
		CmdIfThen cmdIfThen = new CmdIfThen();
		cmdNode.setCmdIfThen(cmdIfThen);
		CmdAction action = new CmdAction(ActionType.setText, text);
		cmdIfThen.AddThenAction(action);
		taskItem.setParameter(JSON.toJSONString(cmdNode));
		
		return taskItem;
	}
	
	public static GenericTaskItem installDMApps(String packages) {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.installDMApps, packages);
		taskItem.setDelayAfterRun(500);
		
		return taskItem;
	}
	
	public static GenericTaskItem waittingNode(String cmdNodeJsonFormat, int msTimeout) {
		GenericTaskItem taskItem = new GenericTaskItem(TaskType.waitingForNodeUntilTimeout);
		CmdNode cmdNode = JSON.parseObject(cmdNodeJsonFormat,CmdNode.class);
		cmdNode.setMsTimeout(msTimeout);
		taskItem.setParameter(JSON.toJSONString(cmdNode));
		
		return taskItem;
	}
	
	public GenericTaskItem() {
	}
	
	public GenericTaskItem(TaskType type) {
		super(type);
	}
	
	public GenericTaskItem(TaskType type, String parameter) {
		super(type, parameter);
	}
	
	private String className;
	private String pkgName;
	private String action;
	List<String> categories = new ArrayList<String>();
	int flags = -1;
	private String ssp;
	private String scheme;
	private String speakHint;
	int executeWhileErrorIndexMin = Integer.MAX_VALUE;
	boolean executeWhileTrue = false;
	
	private GenericTaskItem condItem;
	List<GenericTaskItem> thenItems = new ArrayList<GenericTaskItem>();
	List<GenericTaskItem> elseItems = new ArrayList<GenericTaskItem>();

	public boolean isExecuteSuccess(int result) {
		if (result >= 0) {
			switch (getType()) {
			case launchActivity:
			case downloadInstall:
			case suspendTouchExplore:
			case resumeTouchExplore:
			case performActionWithNode:
				return false;
			default:
				break;
			}
		}
		return true;
	}
	
	private int executeAssociatedStart(Activity activity) {
		ServiceConnection conn = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
			}
		};
		
		try {
			activity.bindService(new Intent("com.elvator.providers.downloads.AddMessionService"), conn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	public static int DOWNLOAD_DMAPP_CONTENT_LEN = 0;
	public static int DOWNLOAD_DMAPP_DONE_LEN = 0;
	private int executeDownloadUnzip(Activity activity) {
		String downloadUrl = null;
		int status = -1;
		DOWNLOAD_DMAPP_CONTENT_LEN = 0;
		DOWNLOAD_DMAPP_DONE_LEN = 1;
		activity.getApplication();

		int repeatTime = 5;
		while (repeatTime > 0) {
			HttpClient httpClient = new DefaultHttpClient();		
			HttpPost request = new HttpPost("http://www.appstore.example/post/getDownloadUrl.do");
			try {
				HttpResponse response = httpClient.execute(request);
				if(response.getStatusLine().getStatusCode() == 200) {
					String content = EntityUtils.toString(response.getEntity());
					JSONArray downloadArray = JSON.parseArray(content);
					
					downloadUrl = downloadArray.getJSONObject(0).getString("url");
					break;
				}
				repeatTime--;
			} catch (Exception e) {
				e.printStackTrace();
				repeatTime--;
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					
					e1.printStackTrace();
				}
				
				continue;
			}
		}
		
		if (downloadUrl == null) {
			DmSetting.speakMessage("下载失败，请检查网络后再试！");
			return -1;
		}
		
		String downloadFile = "AppPackages/" + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
		
		repeatTime = 5;
	    while(repeatTime > 0) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(downloadUrl);
			
			InputStream is = null;
			OutputStream output = null;
			try {
				File file = new File(Environment.getExternalStorageDirectory(), downloadFile);
				long fileSize = 0;
				
				if (file.exists()) {
					fileSize = file.length();
					request.addHeader("Range", "bytes=" + (int)fileSize + "-");
				} else {
					file.getParentFile().mkdirs();
				}
				
				HttpResponse response = httpClient.execute(request);
				int responseCode = response.getStatusLine().getStatusCode();
				
				if (responseCode == 200 || responseCode == 206) {
					Header header = response.getFirstHeader("Content-Length");
					
					if (header != null) {
						DOWNLOAD_DMAPP_CONTENT_LEN = Integer.valueOf(header.getValue());
					}
					
					output = new FileOutputStream(file, responseCode == 206);
				    is = response.getEntity().getContent();

				    byte[] read = new byte[1024 * 10];

					long last = System.currentTimeMillis();
					int count = 0;
				    do {
				    	count = is.read(read);
				    	if (count > 0) {
				    		output.write(read, 0, count);
				    		DOWNLOAD_DMAPP_DONE_LEN += count;
				    	
					    	if (DOWNLOAD_DMAPP_CONTENT_LEN > DOWNLOAD_DMAPP_DONE_LEN) {
						    	long now = System.currentTimeMillis();
						    	if (now - last > 5000) {
						    		DmSetting.speakMessage("已下载百分之" + (int)((float) DOWNLOAD_DMAPP_DONE_LEN / DOWNLOAD_DMAPP_CONTENT_LEN * 100f));
						    		last = now;
						    	}
					    	}
				    	}
				    	
				    } while (count > 0);
				    
				    ZipUtils.unzip(file, file.getParent());
				    status = 0;
				    
					break;
				} else if (responseCode == 416) {
					// the file is already complete
					ZipUtils.unzip(file, file.getParent());
					status = 0;
					break;
				} else {
					repeatTime--;
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
				repeatTime--;
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					
					e1.printStackTrace();
				}
				
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		DOWNLOAD_DMAPP_CONTENT_LEN = 0;
		DOWNLOAD_DMAPP_DONE_LEN = 0;
		
		if (status == -1) {
			DmSetting.speakMessage("读取文件失败，请检查储存卡空间和网络后再试！");
		}
		
		return status;
	}
	
	private int executeDownloadInstall(Activity activity, int flags) {
		DmSetting setting = (DmSetting)activity.getApplication();
		int status = -1;
		
		String pkgName = Conditions.getPkgNameByID(flags);
		String fileName = Conditions.getApkNameByID(flags);
		
		if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(fileName)) {
			return status;
		}
		
		DownloadInfo dm = new DownloadInfo(activity, flags);
		String downloadDir = Conditions.getDownloadDir(activity);
		long begin = System.currentTimeMillis();

		long last = System.currentTimeMillis();
		do {
			long now = System.currentTimeMillis();
			if (Math.abs(now - last) > 4000) {
				SpeechManager.getInstance().speak("正在下载");
				last = now;
			}
			
			try {
				HttpClient httpClient = new DefaultHttpClient();		
				HttpPost request = new HttpPost("http://www.appstore.example:8080/MarketSite/getfullurl.do");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("from", "desktop"));
				params.add(new BasicNameValuePair("package", pkgName));
				
				request.setEntity(new UrlEncodedFormEntity(params));
				
				HttpResponse response = httpClient.execute(request);
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String content = EntityUtils.toString(response.getEntity());
					JSONObject downloadObj = new JSONObject(content);
					
					dm.mPkgName = pkgName;
					dm.mDownloadFileName = fileName;
					dm.mFileMD5 = downloadObj.getString("fileMD5");
					dm.mFilePath = downloadObj.getString("filePath");
					dm.mFileSize = downloadObj.getLong("size");

					String mirror = downloadObj.getString("mirror");
					if (!TextUtils.isEmpty(dm.mFilePath)) {
						dm.mDownloadUrl = mirror + URLEncoder.encode(dm.mFilePath, "utf-8");;
						break;
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			long cur = System.currentTimeMillis();
			if (Math.abs(cur - begin) > 1000 * 60) {
				break;
			}
			
		} while (true);
		
		if (!TextUtils.isEmpty(dm.mDownloadUrl)) {
			dm.mDownloadUrl = dm.mDownloadUrl.replace("http://mirror.appstore.example/", "https://mirror.appstore.example/");
			Handler handler = setting.getHandler();
			handler.obtainMessage(1000, dm).sendToTarget();

			int count = 0;
			byte[] buf = new byte[1024];
			File file = new File(downloadDir, dm.mDownloadFileName);
			file.delete();
			
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			
			do {
				long now = System.currentTimeMillis();
				if (Math.abs(now - last) > 4000) {
					SpeechManager.getInstance().speak("正在下载");
					last = now;
				}
				
				BufferedOutputStream out = null;
				BufferedInputStream in = null;
				HttpURLConnection conn = null;
				try {
					URL url = new URL(dm.mDownloadUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.setUseCaches(false);
					// resume from the bytes already written
					conn.setRequestProperty("Range", String.format("bytes=%d-", count));
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
						// a 200 carries the whole file, so it is written anew
						if (code == HttpURLConnection.HTTP_OK) {
							count = 0;
						}
						out = new BufferedOutputStream(new FileOutputStream(file, count > 0));
						in = new BufferedInputStream(conn.getInputStream());

						int x = 0;
						while ((x = in.read(buf)) != -1) {
							count += x;
							out.write(buf, 0, x);

							now = System.currentTimeMillis();
							if (Math.abs(now - last) > 4000) {
								SpeechManager.getInstance().speak("正在下载");
								last = now;
							}
						}
						out.flush();

						// download finished
						handler.obtainMessage(1).sendToTarget();

						status = 0;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}

					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
			} while (Math.abs(System.currentTimeMillis() - begin) <= 1000 * 60);
			
			if (status == -1) {
				// download failed
				handler.obtainMessage(3).sendToTarget();
			}
			
		}
		
		return status;
	}
	
	private int executeclickInstallButtonWhenNextButtonAppear(SpeechManager speechManager) {
		int status = -1;
		
		while(true) {
			
			CmdNode cmdNode = new CmdNode("android.widget.Button", -1, -1, "安装", null);
			CmdIfThen cmdIfThen = new CmdIfThen().AddIfCluster(IfCluster.textContains, "安装");
			cmdNode.setCmdIfThen(cmdIfThen);
			String parameter = JSON.toJSONString(cmdNode, false);
			GenericTaskItem judgeCondTaskItem = new GenericTaskItem(TaskType.judgeCondition, parameter);
			String judgeStr = JSON.toJSONString(judgeCondTaskItem, false);
			
			if (speechManager.executeTask(judgeStr) == 0) {
				CmdNode cmdNode2 = new CmdNode("android.widget.Button", -1, -1, "安装", null);
				
				parameter = JSON.toJSONString(cmdNode2.click(null));
				GenericTaskItem clickCondTaskItem = new GenericTaskItem(TaskType.performActionWithNode, parameter);
				parameter = JSON.toJSONString(clickCondTaskItem, false);
				status = speechManager.executeTask(parameter);
				
				break;
			} else {
				CmdNode cmdNode3 = new CmdNode("android.widget.Button", -1, -1, "下一步", null);
				CmdIfThen cmdIfThen2 = new CmdIfThen().AddIfCluster(IfCluster.textContains, "下一步");
				cmdNode3.setCmdIfThen(cmdIfThen2);
				String parameter2 = JSON.toJSONString(cmdNode3, false);
				GenericTaskItem judgeCondTaskItem2 = new GenericTaskItem(TaskType.judgeCondition, parameter2);
				String judgeStr2 = JSON.toJSONString(judgeCondTaskItem2, false);
				
				if (speechManager.executeTask(judgeStr2) == 0) {
					CmdNode cmdNode2 = new CmdNode("android.widget.Button", -1, -1, "下一步", null);
					
					parameter = JSON.toJSONString(cmdNode2.click(null));
					GenericTaskItem clickCondTaskItem = new GenericTaskItem(TaskType.performActionWithNode, parameter);
					parameter = JSON.toJSONString(clickCondTaskItem, false);
					if (speechManager.executeTask(parameter) == 0) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							
							e.printStackTrace();
						}
					} else {
						break;
					}
				} else {
					break;
				}
			}
		}
		
		return status;
	}
	
	private int executeClearDefaultLauncherTask(Activity activity, SpeechManager speechManager) {
		int status = -1;
		
		CharSequence text = Conditions.getDefaultLauncherLabel(activity);
		
		if (!TextUtils.isEmpty(text) && !"Android系统".equals(text)) {
			String parameter = "{\"childCount\":0,\"className\":\"android.widget.TextView\",\"index\":-1,\"matcheWithEquals\":false,\"msTimeout\":0,\"needTryScroll\":false,\"text\":\"LauncherLabel\"}".replace("LauncherLabel", text);

			status = clickNode(parameter, -1).execute(activity, speechManager, 0);
		} else {
			status = 0;
		}
		
		return status;
	}
	
	private int executeTouchExploreTask(SpeechManager speechManager, boolean enable) {
		
		int status = speechManager.setTouchExploreMode(enable ? 1 : 2);
		
		return (status == 1) ? 0 : status;
	}
	
	private int executeJsonTask(SpeechManager speechManager, int flags) {
		int status = -1;
		
		String jsonString = JSON.toJSONString(this, false);
		status = speechManager.executeTask(jsonString);
		TaskType type = getType();
		
		if (type == TaskType.judgeCondition) {
			status = (status != 0) ? 0 : -1;
		} else if (type == TaskType.waitingForActivityUntilTimeout) {
			status = (status != 0) ? 0 : -1;
		}
		
		return status;
	}
	
	private int executeShowInputMethodPicker(Activity activity, int flags) {
		InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		inputMethodManager.showInputMethodPicker();
		
		return 0;
	}
	
	private int executeLaunchActivity(Activity context, int requestCode) {
		
		int status = 0;
		
		try {
			Intent intent = new Intent();
			
			if (!TextUtils.isEmpty(action)) {
				intent.setAction(action);
				
				if (action.equals(Intent.ACTION_MAIN)) {
					if (!"com.android.internal.app.ResolverActivityZTE".equals(className)) {
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					}
				}
			}
			
			if (!TextUtils.isEmpty(pkgName)) {
				intent.setComponent(new ComponentName(pkgName, className));
			}
			
			if (!TextUtils.isEmpty(scheme)) {
				intent.setData(Uri.fromParts(scheme, ssp, null));
			}
			
			if (categories != null && !categories.isEmpty()) {
				
				for (String category : categories) {
					intent.addCategory(category);
				}
			}
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_CLEAR_TASK);
			
			if (flags != -1) {
				intent.setFlags(flags);
			}
			
			if (requestCode > 0) {
				context.startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		} catch (Exception e) {
			status = -1;
			e.printStackTrace();
		}
		
		
		return status;
	}
	
	private int executeIfThenElse(Activity activity, SpeechManager speechManager, int flags) {
		int status = -1;
		
		if (condItem == null && this.flags != 0x0f) {
			return status;
		}
		
		// 结果为false（可以执行thenItems）则执行elseItem
		List<GenericTaskItem> taskItems = null;
		
		if (condItem != null) {
			taskItems = (condItem.realExecute(activity, speechManager, flags) == 0) ? elseItems : thenItems;
		} else {
			taskItems = Conditions.ifByID(activity, this.flags) ? thenItems : elseItems;
		}
		
		int minFailIdx = -1;
		
		for (int i = 0; i < taskItems.size(); i++) {
			GenericTaskItem item = taskItems.get(i);
			
			if (item.canExecuteWhileError(minFailIdx)) {
				int itemStatus = item.execute(activity, speechManager, this.flags == 0x0f && item.getType() == TaskType.downloadInstall ? this.flags : 0);
				
				if (itemStatus == -1) {
					if (minFailIdx == -1) {
						minFailIdx = i;
					}
				} else {
					if (item.getType() != TaskType.waitingForActivityUntilTimeout) {
						int delay = item.getDelayAfterRun();
						if (delay > 0) {
							try {
								Thread.sleep(delay);
							} catch (InterruptedException e) {
								
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		
		if (condItem != null) {
			status = 0;
		} else {
			status = Conditions.ifByID(activity, this.flags) ? 0 : -1;
		}
		
		return status;
	}
	
	private int realExecute(final Activity activity, SpeechManager speechManager, int flags) {
		
		int status = 0;
		switch (getType()) {
		case launchActivity:
			status = executeLaunchActivity(activity, flags);
			break;
		case downloadInstall:
			status = executeDownloadInstall(activity, flags);
			break;
		case suspendTouchExplore:
			status = executeTouchExploreTask(speechManager, false);
			break;
		case resumeTouchExplore:
			status = executeTouchExploreTask(speechManager, true);
			break;
		case downloadUnzip:
			status = executeDownloadUnzip(activity);
			break;
		case showInputMethodPicker:
			status = executeShowInputMethodPicker(activity, flags);
			break;
		case clickInstallButtonWhenNextButtonAppear:
			status = executeclickInstallButtonWhenNextButtonAppear(speechManager);
			break;
		case associatedStart:
			status = executeAssociatedStart(activity);
			break;
		case installDMApps:
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					AppUtils.installApps(activity, getParameter());
				}
			});
			break;
		case clearDefaultLauncher:
			status = executeClearDefaultLauncherTask(activity, speechManager);
			break;
		default:
			status = executeJsonTask(speechManager, flags);
			break;
		}
		
		return status;
	}
	
	public int execute(Activity activity, SpeechManager speechManager, int flags) {
		
		if (!TextUtils.isEmpty(speakHint)) {
			if (!speakHint.startsWith("请双击屏幕") || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				speechManager.speakPrompt(speakHint);
			}
		}
		
		int status = 0;
		
		if (getType() == TaskType.ifThenElse) {
			status = executeIfThenElse(activity, speechManager, flags);
		} else {
			status = realExecute(activity, speechManager, flags);
		}
		
		return status;
	}
	
	public boolean canExecuteWhileError(int errorTaskIdx) {
		
		return (errorTaskIdx < 0 || errorTaskIdx > executeWhileErrorIndexMin);
	}
	
	public boolean isExecuteWhileTrue() {
		return executeWhileTrue;
	}

	public void setExecuteWhileTrue(boolean executeWhileTrue) {
		this.executeWhileTrue = executeWhileTrue;
	}

	public int getExecuteWhileErrorIndexMin() {
		return executeWhileErrorIndexMin;
	}

	public void setExecuteWhileErrorIndexMin(int executeWhileErrorIndexMin) {
		this.executeWhileErrorIndexMin = executeWhileErrorIndexMin;
	}

	public GenericTaskItem getCondItem() {
		return condItem;
	}

	public void setCondItem(GenericTaskItem condItem) {
		this.condItem = condItem;
	}

	public void addElseItem(GenericTaskItem elseItem) {
		this.elseItems.add(elseItem);
	}
	
	public List<GenericTaskItem> getElseItems() {
		return elseItems;
	}

	public void setElseItems(List<GenericTaskItem> elseItems) {
		this.elseItems = elseItems;
	}

	public void addThenItem(GenericTaskItem thenItem) {
		this.thenItems.add(thenItem);
	}
	
	public List<GenericTaskItem> getThenItems() {
		return thenItems;
	}

	public void setThenItems(List<GenericTaskItem> thenItems) {
		this.thenItems = thenItems;
	}

	public String getSsp() {
		return ssp;
	}

	public void setSsp(String ssp) {
		this.ssp = ssp;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
	
	public String getSpeakHint() {
		return speakHint;
	}

	public void setSpeakHint(String speakHint) {
		this.speakHint = speakHint;
	}

	public int getFlags(){
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public List<String> getCategories() {
		return categories;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public void addCategory(String category) {
		this.categories.add(category);
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
