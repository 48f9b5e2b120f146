/*
 * Runs a login screen with three command rows: account, password and login. The outer activity's
 * loginName and password fields hold the state that the anonymous list fragment reads and writes.
 * Both fields start out filled from the stored User. Each value typed in is written back, and the
 * password is stored only as its MD5 hex digest. Login sends both values as request headers
 * through AsyncPostDialog. On success it saves the returned user with the hashed password, sets
 * RESULT_OK and closes the activity.
 */
package com.elvator.settings;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.push.DataResponse;
import com.elvator.settings.bean.User;
import com.elvator.support.Fusion;
import com.elvator.support.app.AsyncPostDialog;
import com.elvator.support.app.AsyncPostDialog$IAsyncPostTask;
import com.elvator.support.app.InputDialog;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class OcrLoginActivity extends CommonListActivity {
	String loginName;
	String password;
	/**
	 * Returns the lowercase hex MD5 digest of the UTF-8 bytes, always 32 characters.
	 */
	static String md5(String password)
	{
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(password.getBytes("UTF-8"));
			byte[] digest = md5.digest();
			StringBuilder hexStringBuilder = new StringBuilder(2 * digest.length);
			for(byte b : digest)
			{
				// The mask stops sign extension, and the padding keeps two digits per byte. For
				// example, byte 0x0A gives "0a", and byte -1 gives "ff" rather than "ffffffff".
				if((b & 0xFF) < 0x10)
				{
					hexStringBuilder.append("0");
				}
				hexStringBuilder.append(Integer.toHexString(b & 0xFF));
			}
			password = hexStringBuilder.toString();
		}
		catch(NoSuchAlgorithmException e)
		{
		}
		catch(UnsupportedEncodingException e)
		{
		}
		return password;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		enter(new CommonListFragment(this) {
			private void showInputDialog(final boolean isPassword) { 
			    InputDialog.openInput(this
			            , (isPassword ? "请输入密码" : "请输入晨光社区账号"), null, null
			            , (isPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
			                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
			            , true, InputDialog.DefaultValidator, new InputDialog.IInputHandler() {
						@Override
						public void onInput(String input) {
							// Only the hash is kept in the field, so the typed password is not
							// held after this point.
							if (isPassword) {
								password = md5(input);
							} else {
								loginName = input;
							}
							// Clears and refills the list so the account row and the password
							// marker show the new values.
							List<ListItem> list = getListModel();
							list.clear();
							fillListView(list);
							refreshModel();
						}
					});
			}

			public void fillListView(List<ListItem> list) {
				// Stored values are loaded only while both fields are null, which is the first
				// build. After the user has entered either value, stored values no longer
				// overwrite it.
				if (loginName == null && password == null){
					User user = User.parseUser();
					if (user != null) {
						loginName = user.getLoginname();
						// onSuccess saves the already hashed field value, so a restored password
						// is sent as it is without being hashed again.
						password = user.getPassword();
					}
				}
				list.add(new CommandListItem(0, "账号", loginName));
				// Shows a fixed marker instead of the value, or nothing when it is empty.
				list.add(new CommandListItem(1, "密码", TextUtils.isEmpty(password) ? null : "已输入"));
				list.add(new CommandListItem(2, "登录"));
			}

			@Override
			public void onCmdItemClicked(CmdItem item) {
				// These ids match the CommandListItem ids given in fillListView.
				switch (item.cmdStrId) {
				case 0: // 输入用户名
					showInputDialog(false);
					break;
				case 1:// 输入密码
					showInputDialog(true);
					break;
				case 2:// 登录。
					if(TextUtils.isEmpty(loginName)) {
						Fusion.syncTTS("账号不能为空，请输入账号后再试");
					} else if (TextUtils.isEmpty(password)) {
						Fusion.syncTTS("密码不能为空，请输入密码后再试");
					} else {
						AsyncPostDialog dlg = new AsyncPostDialog(OcrLoginActivity.this, null, "登录");
						dlg.setHeader("loginname", loginName);
						dlg.setHeader("password", password);
						dlg.request("http://ocr.example:8080/ocr/api/auth/login.do", new AsyncPostDialog$IAsyncPostTask() {
							private DataResponse<User> dataResponse;
							@Override
							public int handleResponse(String content) {
								// Keeps the parsed response for onSuccess and onFail and returns
								// its code.
								dataResponse = JSON.parseObject(content,new TypeReference<DataResponse<User>>(){});
								return dataResponse.getCode();
							}

							@Override
							public boolean onSuccess() {
								User user = dataResponse.getObject();
								// Replaces the response's password with the local hash before
								// saving, so the stored user can log in again.
								user.setPassword(password);
								User.saveUser(user);
								Fusion.syncForceTTS("登录成功!");
								setResult(RESULT_OK);
								finish();
								return true;
							}
							
							@Override
							public boolean onFail() {
								// A null response means no body was parsed. That failure is spoken
								// as a network problem rather than a credential error.
								if(dataResponse != null){
									Fusion.syncForceTTS("登录失败，用户名或密码错误！");
								} else {
									Fusion.syncForceTTS("登录失败，请检查网络！");
								}
								return true;
							}
						});
					}
				}
			}

			@Override
			public String getPromptText() {
				return "文字识别登录界面";
			}
		});
	}
}
