/*
 * Picks a phone number, optionally with a contact name, and returns it to the activity that
 * started it. The first screen offers typing a number, searching contacts, or listing all
 * contacts. Searches query the contacts provider and open a results screen, and each path ends in
 * the SIM-slot screen, which builds and returns the result. Carrier names for the SIM labels come
 * from reflective telephony calls that fall back to an empty string.
 */
package com.elvator.settings.contactmanager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.Fusion;
import com.elvator.support.app.InputDialog;
import com.elvator.support.ui.CommandBrandListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ContactSelector extends CommonListActivity {
	/**
	 * Read once in onCreate; it is null when the extra is absent and is package-visible so the SIM
	 * screen can use it.
	 */
	String shortCutKey;
	/**
	 * The column order fixes index 0 as the name and index 1 as the number, which showContacts
	 * reads by position.
	 */
	final static String[] CONTACT_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shortCutKey = getIntent().getStringExtra("key_short_cut_save");
		enter(new CommonListFragment(this) {

			@Override
			public void onCmdItemClicked(CmdItem cmdItem) {
				// The cases match the ids given to the CommandListItems in fillListView below.
				switch (cmdItem.cmdStrId) {
					case 0:
						InputDialog.openInput(this, "请输入指定号码", null, InputType.TYPE_CLASS_PHONE,
								InputDialog.DefaultValidator, new InputDialog.IInputHandler() {
									@Override
									public void onInput(String resultString) {
										// A typed number skips the contact lookup and goes to the
										// SIM screen with no name.
										showSimSelect(null, resultString);
									}
								});
						break;
					case 1:InputDialog.openInput(this,
							"请输入号码，联系人姓名或联系人姓名汉语拼音首字母", null,
							InputType.TYPE_CLASS_TEXT,
							InputDialog.DefaultValidator, new InputDialog.IInputHandler() {
								@Override
								public void onInput(String resultString) {
									// The typed text is passed on as the filter for the contacts
									// query.
									showContacts(resultString);
								}
							});
					break;
					case 2:
						// A null query lists every contact that has a phone number.
						showContacts(null);
						break;
					default:
				}
			}

			@Override
			public void fillListView(List<ListItem> listItems) {
				listItems.add(new CommandListItem(0, "输入号码"));
				listItems.add(new CommandListItem(1, "查询联系人"));
				listItems.add(new CommandListItem(2, "查看联系人"));
			}

			@Override
			public String getPromptText() {
				return "打电话号码设置界面";
			}
		});
	}

	private void showContacts(String queryString) {
		Cursor cursor;
		boolean hasQueryString = false;

		// Null and empty strings both mean no filter.
		if (!TextUtils.isEmpty(queryString)) {
			hasQueryString = true;
		}

		Uri baseUri = Phone.CONTENT_URI;
		if (hasQueryString) {
			// Encoding keeps spaces or symbols in the query inside a single path segment of the
			// filter URI.
			baseUri = Uri.withAppendedPath(
					Phone.CONTENT_FILTER_URI,
					Uri.encode(queryString));
		}
		// Only rows with a phone number are returned, sorted by display name using localized
		// collation.
		cursor = getContentResolver()
				.query(baseUri,
						CONTACT_PROJECTION,
						Phone.HAS_PHONE_NUMBER + " = 1", null,
						Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		if (cursor.getCount() > 0) {
			ArrayList<ListItem> listItems = new ArrayList<>();
			while (cursor.moveToNext()) {
				String contactName = cursor
						.getString(0);
				String phoneNum = cursor
						.getString(1);
				if (TextUtils
						.isEmpty(contactName)) {
					// Rows without a display name are listed by number alone.
					listItems.add(new CommandBrandListItem(0, phoneNum));
				} else {
					listItems.add(new CommandBrandListItem(0, contactName, phoneNum));
				}
			}
			// The full result list is built before the results screen is entered, so the cursor is
			// no longer needed afterwards.
			enter(new ContactSelector_SearchResultActivity(this, listItems));
		} else {
			// The spoken message differs between an empty filtered search and an empty contact
			// list.
			Fusion.syncTTS(hasQueryString ? "找不到相关联系人" : "您的手机没有联系人");
		}
		// Closed in both branches, after all rows have been copied out.
		cursor.close();
	}

	void showSimSelect(String contactName, String phoneNumber) {
		enter(new ContactSelector_SimSelectActivity(this, contactName, phoneNumber));
	}

	private static int getSubscriptionIdForSlot(Context context, int slot){

		try{
			// Any failure in this reflective chain, including a missing class or method or a null
			// info object making getClass throw, lands in the catch below.
			Class<?> subscriptionManagerClass = Class.forName("android.telephony.SubscriptionManager");
			Method from = subscriptionManagerClass.getMethod("from", Context.class);
			Object subscriptionManager = from.invoke(null, context);
			Method getActiveSubscriptionInfoForSimSlotIndex = subscriptionManagerClass.getMethod("getActiveSubscriptionInfoForSimSlotIndex", int.class);
			Object info = getActiveSubscriptionInfoForSimSlotIndex.invoke(subscriptionManager, slot);
			Class<?> subscriptionInfoClass = info.getClass();

			Method method_getSubscriptionId = subscriptionInfoClass.getMethod("getSubscriptionId");
			Integer subscriptionId = (Integer) method_getSubscriptionId.invoke(info);
			return subscriptionId.intValue();
		}catch(Throwable t){
			// no active subscription in this slot
		}
		// -1 is the sentinel that getCarrierName checks before making any telephony call.
		return -1;
	}

	static String getCarrierName(Context context, int slot) {
		String OpName = "";
		// A -1 id skips all lookups, so the method returns an empty string.
		final int subID = getSubscriptionIdForSlot(context, slot);

		if(-1 != subID){
			try{
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				Class<?> telephonyManagerClass = telephonyManager.getClass();

				// Uses the per-subscription overload through reflection; any exception it raises
				// leads to the empty fallback.
				Method getNetworkOperatorName = telephonyManagerClass.getMethod("getNetworkOperatorName", int.class);

				OpName = (String) getNetworkOperatorName.invoke(telephonyManager, subID);

				// The one English name the code checks becomes its Chinese form; other names are
				// kept only if they contain 中国 and no comma.
				if (OpName != null && OpName.equals("China Telecom"))
					OpName = "中国电信";
				else if (OpName == null || !OpName.contains("中国") || OpName.contains(",")) {
					// operator name unusable, derive the carrier from the subscriber id prefix
					Method getSubscriberId =
							telephonyManagerClass.getMethod("getSubscriberId", int.class);
					String subscriberId = (String) getSubscriberId.invoke(telephonyManager, subID);
					if (subscriberId != null) {
						// Each group of three prefixes maps to one carrier label; for example, an
						// id starting 46001 falls in the second group. Unmatched or null ids give
						// an empty name.
						if (subscriberId.startsWith("46000")
								|| subscriberId.startsWith("46002")
								|| subscriberId.startsWith("46007"))
							OpName = "中国移动";
						else if (subscriberId.startsWith("46001")
								|| subscriberId.startsWith("46006")
								|| subscriberId.startsWith("46009"))
							OpName = "中国联通";
						else if (subscriberId.startsWith("46003")
								|| subscriberId.startsWith("46005")
								|| subscriberId.startsWith("46011"))
							OpName = "中国电信";
						else
							OpName = "";
					} else {
						OpName = "";
					}
				}

			} catch(Exception e){
				// The stack trace is printed and the name is reset to empty, so the SIM label
				// shows only the card text.
				e.printStackTrace();
				OpName = "";
			}
		}
		return OpName;
	}

}
