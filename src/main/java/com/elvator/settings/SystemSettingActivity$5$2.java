/*
 * Background lookup of a display name for the phone's model from a web service, started by
 * getPhoneModel when no name is cached. On success it stores the name under dm_device_name. Back
 * on the UI thread, it then writes the name into the device info row and refreshes the adapter.
 */
package com.elvator.settings;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elvator.common.AppUtils;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.List;

final class SystemSettingActivity$5$2 extends AsyncTask
{
    final SystemSettingActivity$5 owner;
    final SharedPreferences preferences;

    SystemSettingActivity$5$2(SystemSettingActivity$5 owner, SharedPreferences preferences)
    {
        super();
        this.owner= owner;
        this.preferences = preferences;
    }

    /**
     * Any failure yields false and leaves the cache untouched. Failures include a non-OK HTTP
     * status, a JSON code other than 200, and any exception, such as the 5-second connect or read
     * timeout.
     */
    private Boolean queryDeviceName() {
    	try{
    		String url = "http://service.example/ManagementSite/api/auth/queryDeviceName.do?model=" + AppUtils.getModel();
			HttpRequest request = HttpRequest.get(url);
			request.connectTimeout(5*1000);
			request.readTimeout(5*1000);
			if(request.ok()){
				JSONObject jsonObject = JSONObject.parseObject(request.body());
				if(jsonObject.getIntValue("code") == 200){
					String deviceName = jsonObject.getString("object");
					preferences.edit().putString("dm_device_name", deviceName).commit();
					return true;
				}
			}
		}catch(Exception ex){
		}
    	return false;
	}

	@Override
    protected final Object doInBackground(Object params[])
    {
    	return queryDeviceName();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        if((Boolean)result){
        	List<ListItem> listItems = owner.activity.getListItems();
        	// Only the first row is updated, and only if it is the CmdItem titled as the phone
        	// model row, which matches the order fillListView uses.
        	if(listItems.size() > 0 && listItems.get(0) instanceof CmdItem){
        		CmdItem cmdItem = (CmdItem)listItems.get(0);
        		if(TextUtils.equals(cmdItem.cmdStr, "手机型号")){
        			cmdItem.cmdDes = preferences.getString("dm_device_name", "未知");
        			owner.activity.mListAdapter.notifyDataSetChanged();
        		}
        	}
        }
    }
}
