/*
 * Spoken list screen for stored push messages, moving through three levels: categories, the
 * messages of one category, then operations on one message. onCreate loads every message from
 * PushDb and opens the category level, and each click listener records its selection in a field
 * before entering the next level. View and share act at once, while delete and delete-all first
 * open a confirmation DialogActivity whose result comes back in onActivityResult. Marking a
 * message read and deleting both persist the whole list with PushDb.writeShown.
 */
package com.elvator.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.ContentDetailView;
import com.elvator.common.DialogActivity;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ItemListLoader;
import com.elvator.common.ListPageConfig;
import com.elvator.common.SpeechManager;
import com.elvator.common.StringRes;

import java.util.Collections;
import java.util.List;

public class PushMsgActivity extends ListTouchFormActivity {
	
	/**
	 * 对当前分类下的消息排序
	 */
	public void comparator() {
		// Sorts the current category's message list in place, so curCateListItem must already be
		// set.
		Collections.sort(this.curCateListItem.getCateMsgs(), new MsgComparator(this));
	}
	
	/**
	 * Request codes for the two confirmation dialogs, matched in onActivityResult.
	 */
	protected final int DELETE_ONE_MSG = 0;
	protected final int DELETE_ALL_MSG = 1;

	
	/**
	 * Set by the message-list click listener; the operation level reads it.
	 */
	PushMessage curPushMessage;
	/**
	 * Set by the category click listener; deletions and the message level read it.
	 */
	CateListItem curCateListItem;
	
	/**
	 * Every loaded message; stays null when loading throws, and the deletions modify it before it
	 * is written back.
	 */
	List<PushMessage> messages;
	/** The largest id read in onCreate; messages stored later have larger ids. */
	long shownMaxId;
	
	@Override    
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		// After one deletion, the screen steps back one level to a category that still has
		// messages. It finishes when the full list is empty; otherwise it goes back two levels to
		// the categories.
		case DELETE_ONE_MSG:
			if(resultCode == DialogActivity.RESULT_OK) { 
			curCateListItem.removeMsg();
			SpeechManager.getInstance().speak("删除成功");
			if(curCateListItem.getCount() > 0) {
				notifyBackToPreviousLevel(this);  
			}
			else {
				if(messages.isEmpty()) {
					this.finish(); 
				}
				else {
					notifyBackToPreviousLevel(this, 2);
				}
			}
			
			}
			break;
		case DELETE_ALL_MSG:
			if(resultCode == DialogActivity.RESULT_OK) { 
			// Drops every message of the current category from the full list, then persists what
			// remains.
			messages.removeAll(curCateListItem.getCateMsgs()); 

			PushDb.writeShown(messages, shownMaxId);
				
			SpeechManager.getInstance().speak("删除成功");
			if(messages.isEmpty()) {
				this.finish();
			}
			else {
				notifyBackToPreviousLevel(this, 2);
			}
			
			}
			break;
		default:
			break; 
		}
		// The superclass sees every result, including the request codes handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override   
	public void onBackPressed() {
		SpeechManager.getInstance().prompt("返回");
		// Above the first level, back moves up one level instead of leaving the activity.
		if(mCurrentLevel > 1) {
			notifyBackToPreviousLevel(this);
		}
		else {
			super.onBackPressed();
		}
	}

	@Override    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.init(this);
		AppUtils.init(this);
		
		try {
			// A failed load is printed and leaves messages null, handled below like having no
			// messages.
			messages = PushDb.getContent();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// Only null finishes here; an empty but non-null list still opens the category level.
		if(messages == null) {
			SpeechManager.getInstance().speak("没有晨光消息!");
			this.finish();
		}
		else {
			// shownMaxId starts at 0, so ids 3, 7 and 5 give 7, while negative ids leave it at 0.
			for (PushMessage msg : messages) {
				shownMaxId = Math.max(shownMaxId, msg.getId());
			}
			ListPageConfig pageConfig = new ListPageConfig(null, this.catesClickListener, catesPrepare, catesPrepare);
			pageConfig.setStrings("晨光消息主界面", ",该界面是个列表界面，列出了所有晨光消息分类");
			notifyNewLevelEnter(this, pageConfig);
		}
	}

	private AdapterView.OnItemClickListener catesClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// At this level mItemList was filled by catesPrepare, so the position indexes a
			// CateListItem.
			PushMsgActivity.this.curCateListItem = (CateListItem) mItemList.get(position);
			// An empty category keeps the user on the category level with a spoken notice.
			if(curCateListItem.getCount() > 0) {
				ListPageConfig pageConfig = new ListPageConfig(null, PushMsgActivity.this.readMsgListListener, unreadMsgListPrepare, unreadMsgListPrepare);
				pageConfig.setStrings(getString(StringRes.push_msg_list), ",该界面是个列表界面，列出了所有晨光消息");
				PushMsgActivity.this.notifyNewLevelEnter(PushMsgActivity.this, pageConfig);
			}
			else {
				SpeechManager.getInstance().prompt("该分类下没有晨光消息。");
			}
		} 
	};
	
	private ItemListLoader catesPrepare = new CateListPrepare(this);
	
	AdapterView.OnItemClickListener readMsgListListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Marks the message read and persists the list before showing operations; a failed
			// write is ignored, but the flag stays set in memory.
			PushMsgActivity.this.curPushMessage = (PushMessage) mItemList.get(position);
			
			try{
				PushMsgActivity.this.curPushMessage.setReaded(true);
				PushDb.writeShown(messages, shownMaxId);
			}
			catch(Exception e) {
			}
			
			ListPageConfig pageConfig = new ListPageConfig(null, PushMsgActivity.this.msgListOperateListener, msgListOperate, msgListOperate);
			pageConfig.setStrings(getString(StringRes.push_msg_operation), ",该界面可以对消息进行对应的操作，查看，分享，删除或者删除所有消息");
			PushMsgActivity.this.notifyNewLevelEnter(PushMsgActivity.this, pageConfig);
		}
	};	
	
	AdapterView.OnItemClickListener msgListOperateListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions follow the item order built in msgListOperate: view, share, delete, delete
			// all.
			switch (position) {
			case 0:
				SpeechManager.getInstance().speak("进入详细内容界面，");
                Intent intent = new Intent(getApplication(),ContentDetailView.class);
                intent.putExtra("ContentDetail", PushMsgActivity.this.curPushMessage.getContent());
                intent.putExtra("TextSize",15);
                PushMsgActivity.this.startActivity(intent);
				break;
			case 1:
				SpeechManager.getInstance().speak("进入到分享界面");
				Intent shareItent = new Intent(Intent.ACTION_SEND);
		        shareItent.setType("text/plain");
		        shareItent.putExtra(Intent.EXTRA_TEXT, PushMsgActivity.this.curPushMessage.getContent());
		        try {
		        	// For one specific device name, the share intent is sent directly; every other
		        	// device gets a chooser titled "Share".
		        	if(AppUtils.getDeviceName().equals("GiONEE_W900_GiONEE")) {
						startActivity(shareItent);
					}
					else {
						startActivity(Intent.createChooser(shareItent, "Share"));
					}  
				}
				catch(Exception e) {
					e.printStackTrace();
				}
		        
				break;
			case 2:  
				Intent deleteOneIntent = new Intent(getApplication(), DialogActivity.class);
				deleteOneIntent.putExtra("PromptString", "您确认删除此消息吗？");
				// Deletion happens only when the dialog returns RESULT_OK for this request code.
				PushMsgActivity.this.startActivityForResult(deleteOneIntent, DELETE_ONE_MSG); 
				break;
			case 3:
				Intent deleteallIntent = new Intent(getApplication(), DialogActivity.class);
				deleteallIntent.putExtra("PromptString", "您确认删除所有消息吗？");
				PushMsgActivity.this.startActivityForResult(deleteallIntent, DELETE_ALL_MSG); 
				break;
			default:
				break;
				 
			}
		} 
	};

	ItemListLoader msgListOperate = 
		new ItemListLoader() {

		@Override
		public void doSomethingWithItemList() {
			// Rebuilds the four operation commands; their order must match the positions handled
			// in msgListOperateListener.
			PushMsgActivity.this.mItemList.clear();
			PushMsgActivity.this.mItemList.add(new CmdItem(StringRes.view_detail, getString(StringRes.view_detail)));
			PushMsgActivity.this.mItemList.add(new CmdItem(StringRes.share, getString(StringRes.share)));
			PushMsgActivity.this.mItemList.add(new CmdItem(StringRes.delete, getString(StringRes.delete))); 
			PushMsgActivity.this.mItemList.add(new CmdItem(StringRes.delete_all, getString(StringRes.delete_all)));
			 
		}
	};

	/**
	 * Fills the message level with the current category's messages.
	 */
	ItemListLoader unreadMsgListPrepare = new UnreadMsgListPrepare(this);
}
