/*
 * Hosts a stack of list levels. enter wraps a CommonListFragment in a CommonListLevel and pushes
 * it, back and onBackPressed pop levels, and menu key, right fling and activity results are
 * forwarded to the fragments. onCreate picks standalone mode from whether the phone app package is
 * installed. It then binds that app's speech service unless TTS is forbidden, keeping the binder
 * in static mService and handing it to SpeechManager. mCurrentLevel is 1-based: level n lives at
 * mLevelList index n - 1.
 */
package com.elvator.support.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.elvator.speech.ISpeakService;
import com.elvator.speech.RemoteSpeakServiceStub;
import com.elvator.common.AppUtils;
import com.elvator.common.ListItem;
import com.elvator.common.ListPageConfig;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.ModeHelper;
import com.elvator.common.SpeechManager;
import com.elvator.common.gesture.GestureEngine;
import com.elvator.common.gesture.TouchAction;
import com.elvator.common.gesture.TouchActionListener;
import com.elvator.common.view.CommonGestureListView;
import com.elvator.common.view.GestureAdapter;
import com.elvator.support.Fusion;
import com.elvator.support.R;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;

import java.util.ArrayList;
import java.util.List;

public class CommonListActivity extends ListTouchFormActivity {
	/**
	 * Static, so it is shared across instances: set on connect and reset to null on disconnect.
	 */
	public static ISpeakService mService = null;
	
	public void back() {
		// The first level has no previous level to return to, so the activity itself finishes.
		if(mCurrentLevel == 1) {
			this.finish();
		}else {
			super.notifyBackToPreviousLevel(this);
		}
	}
	
	public void enter(CommonListFragment fragment) {
		super.notifyNewLevelEnter(this, new CommonListLevel(fragment));
	}
	
	protected CommonListLevel getCurrentLevel() {
		// Returns null when no level is on the stack or the top page is not a CommonListLevel; for
		// example, mCurrentLevel 2 reads index 1.
		if(mCurrentLevel > 0) {
			ListPageConfig page = mLevelList.get(mCurrentLevel - 1);
			if(page instanceof CommonListLevel) {
				return (CommonListLevel)page;
			}
		}
		return null;
	}
	
	public BaseAdapter getListAdapter() {
		return mListAdapter;
	}
	
	public List<ListItem> getListItems() {
		return mItemList;
	}
	
	public CommonGestureListView getListView() {
		return mListView;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Iterating a copy keeps the loop valid if a fragment enters or leaves a level while
		// handling the result; every stacked level receives it, not only the top one.
		for(ListPageConfig page : new ArrayList<ListPageConfig>(mLevelList)) {
			if(page instanceof CommonListLevel) {
				((CommonListLevel)page).onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		CommonListLevel level = getCurrentLevel();
		// Top-level fragments and the first level use the base class back handling.
		if(mCurrentLevel > 0 && level != null && level.isTopLevel() == true) {
			super.onBackPressed();
		}else if(mCurrentLevel == 1){
			super.onBackPressed();
		}else if(level != null && level.isBackConfirm()) {
			String msg = level.getBackConfirmPromt();
			ConfirmDialog dialog = new ConfirmDialog(mContext, msg == null ? "您尚未保存所做的修改，确定不做保存直接返回吗？" : msg);
			dialog.setCancelText(level.getCurrentPage().getPromptText());
			dialog.setOnResultListener(new FullScreenDialog.onResultListener() {
				@Override
				public void onResult(boolean result) {
					if(result == true){
						notifyBackToPreviousLevel(CommonListActivity.this);
					}
				}
			});
			dialog.show();
		}else{
			notifyBackToPreviousLevel(this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Standalone mode is chosen when the phone app is not installed
		if(!ModeHelper.isConfigured()) {
			PackageInfo packageInfo = null;
			try {
				// Only whether the package exists matters: NameNotFoundException leaves
				// packageInfo null, which selects standalone mode.
				packageInfo = getPackageManager().getPackageInfo("com.elvator.phoneapp", PackageManager.GET_META_DATA);
				packageInfo.packageName = packageInfo.packageName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			// This runs only while ModeHelper is unconfigured and before super.onCreate, so the
			// base class sees the chosen mode.
			ModeHelper.getInstance().setStandalone(packageInfo != null ? false : true);
		}

		super.onCreate(savedInstanceState);
		
		AppUtils.setupActivity(this);
		AppUtils.setupContext(this);
		SpeechManager.getInstance().attach(this);
		if (!Fusion.forbiddenTTS()){
			Intent intent = new Intent();
			intent.setAction("com.elvator.phoneapp.SpeakServiceForApp");
			intent.setPackage("com.elvator.phoneapp");
			bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}else{
			// With TTS forbidden, no service is bound and the entry prompt is cleared.
			mEnterString = null;
		}
		
		if(mListView != null) {
			// The gesture goes to the top level's onRightFling; mCurrentLevel - 1 is used without
			// a range check, so a level must already be on the stack.
			mListView.setGestureListener(4, new TouchActionListener() {
				@Override
				public void onTouchActionPerformed(MotionEvent event, TouchAction action) {
					ListPageConfig page = mLevelList.get(mCurrentLevel - 1);
					if(page != null && page instanceof CommonListLevel) {
						((CommonListLevel)page).onRightFling();
					}
				}});
		}
		
		View imageView = findViewById(R.id.imageView);
		// The gesture engine is attached only when the layout has R.id.imageView and a list view.
		if(imageView != null && mListView != null) {
			GestureEngine gestureEngine = new GestureEngine(this, imageView);
			GestureAdapter gestureAdapter = new GestureAdapter(mListView);
			gestureAdapter.attachEngine(gestureEngine);
		}
	}

	@Override
	protected void onDestroy() {
		// This mirrors the bind condition in onCreate; unbindService throws if the connection was
		// never bound, so forbiddenTTS must give the same answer at both points.
		if (!Fusion.forbiddenTTS())
			unbindService(mConnection);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed only when the top level has a menu attached; then it acts like
		// a right fling and skips the base handling.
		if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_MENU) {
			ListPageConfig page = mLevelList.get(mCurrentLevel - 1);
			if (page != null && page instanceof CommonListLevel
					&& ((CommonListLevel) page).isMenuAttached()) {
				((CommonListLevel) page).onRightFling();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * An empty hook, called after the new service has been handed to SpeechManager.
	 */
	public void onServiceConneted() {}

	public void refreshListView(AdapterView.OnItemClickListener listener) {
		// Rebinds the list data with the given click listener, passing null as the middle
		// argument.
		setData(this, null, listener);
	}

	ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = RemoteSpeakServiceStub.asInterface(service);
			SpeechManager.getInstance().setSpeakService(mService, CommonListActivity.this, mConnection);
			onServiceConneted();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			SpeechManager.getInstance().setSpeakService(mService, CommonListActivity.this, mConnection);
		}
	};
	
	public void setPrompt(String prompt) {
		// The prompt is stored in mEnterString, the same field onCreate clears when TTS is
		// forbidden.
		mEnterString = prompt;
	}
}
