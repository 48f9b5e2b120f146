/*
 * Maps a numeric setting id to the Chinese help sentence that describes that setting, so a caller
 * can show or speak help for the currently selected option. The whole lookup is one static switch
 * with no shared state: callers pass an id and get a string back. Id 0 stands for "nothing
 * selected" and yields a prompt asking the user to pick an item first. Every id without its own
 * case, and global_read_mode, comes back as an empty string, so callers should treat "" as "no
 * help available".
 */
package com.elvator.settings;

/**
 * Only holds static members, and the class is final, so it is used through the class name and is
 * never subclassed.
 */
public final class SettingsHelpText {

	public static String helpText = "";

	/**
	 * Returns the help text for the given id and never returns null, because each branch,
	 * including default, assigns a string before the single return. For example, getHelpText(0)
	 * gives the no-selection prompt, while an id that matches no case reaches default and gives
	 * "". The method reads and writes no fields, so calls do not depend on each other or on their
	 * order.
	 */
	public static String getHelpText(int id)
	{
		// This local variable shadows the static field of the same name, so every assignment below
		// goes to the local and the field keeps whatever value it already had.
		String helpText;
		// Java requires each case label to be a distinct compile-time constant, so every R.string
		// id used here must be a constant, and no two labels, including the literal 0, may share a
		// value, or the class will not compile.
		switch(id)
		{
			// Zero is handled as its own case, separate from the resource ids, so a caller can
			// pass 0 when no item has focus and still get a readable prompt instead of an empty
			// string.
			case 0:
				helpText = "当前没有选中项，请选择项目后再按菜单键查看帮助信息。";
				break;
			case R.string.voicesetting:
				helpText = "语音设置可以进行读屏语音库的设置。";
				break;
			case R.string.cnttssettings:
				helpText = "读屏中文语音设置";
				break;
			case R.string.enttssettings:
				helpText = "读屏英文语音设置";
				break;
			case R.string.mmqqvoicesetting:
				helpText = "微信QQ消息语音设置";
				break;
			case R.string.voicerole:
				helpText = "发音角色即设置读屏朗读的声音角色。";
				break;
			case R.string.voicespeed:
				helpText = "发音速度即设置读屏的朗读速度。";
				break;
			case R.string.ivTTS_VOLUME:
				helpText = "读屏音量即设置读屏的发音音量。";
				break;
			case R.string.ivTTS_VOICE_PITCH:
				helpText = "读屏音调即设置当前发音角色的阅读音调。";
				break;
			case R.string.ivTTS_READ_DIGIT:
				helpText = "数字读法即设置读屏在阅读一串数字的时候是读成数值还是读成号码。";
				break;
			case R.string.ivTTS_READ_WORD:
				helpText = "单词发音方式即设置读屏在阅读一串字母的时候是一个字母读还是一个单词读。";
				break;
			case R.string.ivTTS_SPEAK_STYLE:
				helpText = "发音风格即设置阅读方式，通常平铺直叙的阅读方式区别于一字一顿。";
				break;
			case R.string.ivTTS_VEMODE:
				helpText = "朗读音效即设置读屏朗读的音效，如回声音效，机器人音效等。";
				break;
			case R.string.use_native_tts:
				helpText = "使用读屏自带语音库即切换为自带语音库，并弹出自带语音的设置界面。";
				break;
			case R.string.use_thirdparty_tts:
				helpText = "使用第三方语音库即切换为第三方语音库，如果没有设置第三方语音服务，将弹出文字转语音设置界面。";
				break;
			case R.string.launch_system_tts_system:
				helpText = "启动系统文字转语音设置";
				break;
			case R.string.touch_explorer_settings:
				helpText = "触摸浏览相关设置";
				break;
			case R.string.enable_single_tap:
				helpText = "点按焦点所在的项，即可将其选中";
				break;
			case R.string.enable_last_focus:
				helpText = "系统应用在返回时，会尝试定位到上次访问该界面的焦点";
				break;
			case R.string.voicepromptsetting:
				helpText = "语音提示设置可以进行读屏时的各种偏好设置。";
				break;
			case R.string.sms_prompt:
				helpText = "短信自动播报设置，即设置来短信时是否自动播报。";
				break;
			case R.string.incoming_prompt:
				helpText = "来电提示方式，即来电报号的提示方式，手动即点击屏幕后播报来电号码，自动即循环自动播报来电号码。";
				break;
			case R.string.serial_report_mode:
				helpText = "序号播报方式即设置在列表焦点项的前或者后面增加例如一至十四这样的播报。";
				break;
			case R.string.vibratewithvoice:
				helpText = "语音提示振动模式即设置是否触摸振动。";
				break;
			case R.string.effectprompt:
				helpText = "音效提示即设置各种提示音效的配音方案。";
				break;
			case R.string.effectvolume:
				helpText = "音效音量等级即设置提示音效的音量。";
				break;
			case R.string.combinereport:
				helpText = "合并播报二个以上相同字符即当连续遇到三个或以上相同字符的时候合并播报。";
				break;
			// This id has an explicit case but an empty text, so its result cannot be told apart
			// from an unknown id's result.
			case R.string.global_read_mode:
				helpText = "";
				break;
			case R.string.connectionsetting:
				helpText = "无线网络设置可以进行无线网络和数据流量的设置。";
				break;
			case R.string.wifisetting:
				helpText = "无线网络设置可以打开或关闭无线网络，也可以选择新的无线接入点。";
				break;
			case R.string.threegsetting:
				helpText = "移动网络设置是打开的系统移动数据设置的界面。";
				break;
			case R.string.soundsetting:
				helpText = "声音设置可以进行系统情景模式设置，电话和短信铃声设置以及闹钟等的音量设置。";
				break;
			case R.string.phoneoffhook_volume:
				helpText = "通话时读屏音量即设置读屏在电话通话的时候的音量大小。";
				break;
			case R.string.inputmethodsetting:
				helpText = "输入法设置可以进行晨光输入法的所有设置。";
				break;
			// The text here says the effect depends on the Android version, so a maintainer
			// changing this setting should keep the help wording in line with that behaviour.
			case R.string.allow_five_way_keyboard:
				helpText = "在第三方应用中允许导航键盘开启时在安卓4.0上会出现导航键盘，4.1的不会出现";
				break;
			case R.string.shortcut_management:
				helpText = "快捷键即音量上下键的长按和双击，快捷键管理即设置这四种点击方式的指令。";
				break;
			case R.string.othersetting:
				helpText = "其他设置可以进行通讯，桌面，主题，屏幕亮度等相关设置，还可以通过晨光官方体验新版本软件。";
				break;
			case R.string.tts_settings:
				helpText = "读屏设置可以进行读屏语音以及快捷键和快捷手势等设置。";
				break;
			case R.string.desktop_related_settings:
				helpText = "桌面相关设置可以进行桌面相关的设置，如快捷键功能和长按删除图标功能";
				break;
			case R.string.longpress_delete:
				helpText = "长按删除图标功能，即设置桌面是否允许通过长按图标的方式删除图标。因长按会被部分用户误操作，通过该设置可以自由选择此功能";
				break;
			case R.string.desktop_shortcut:
				// The text warns that the shortcut keys have no effect when the phone system
				// already binds those keys.
				helpText = "快捷键功能，即设置在桌面时菜单键和返回键的快捷功能是否打开，菜单键打开未读短信，返回键打开联系人，长按菜单键打开晨光QQ。如手机系统对按键已经有设置，则不可生效。";
				break;
			case R.string.my_software_update:
				helpText = "新版本体验点击后可以检测您当前可以体验的新版本软件。";
				break;
			case R.string.theme_related_settings:
				helpText = "主题相关设置即设置切换晨光应用的主题为黑字白背景或者白字黑背景";
				break;
			case R.string.picture_manager:
				helpText = "图形翻译数据管理即管理在原声或第三方应用上翻译的图形，可以进行加载翻译数据，导入和导出翻译数据以及清空翻译数据的操作。";
				break;
			case R.string.about:
				helpText = "关于点击后可以播报当前安装的晨光安卓的版本号。";
				break;
			case R.string.set_screen_brigntness:
				helpText = "屏幕亮度设置可以设置屏幕的亮度。";
				break;
			case R.string.speakerswitch:
				helpText = "扬声器切换模式，即设置通话时开启扬声器的模式。手动切换即用户上滑或下滑后打开，自动切换即用户将手机远离耳朵后自动打开。";
				break;
			case R.string.gesture_define:
				helpText = "快捷手势即读屏[=ping2]的一套手势组合，每个动作都代表着不同的指令，您可以通过快捷手势管理设置这些指令。";
				break;
			case R.string.menu_item_management:
				helpText = "快捷菜单项管理即管理读屏手势弹出的快捷菜单列表项，可以增加或者减少这个列表项。";
				break;
			case R.string.manucheckconfiguration:
				helpText = "手动检查配置可以快速的进行辅助功能开关，默认输入法以及默认桌面的检测和设置。";
				break;
			case R.string.autocheckconfiguration:
				helpText = "自动检查配置可以自动化配置晨光应用。";
				break;
			case R.string.buyproduct:
				helpText = "获取正式版点击后可以在购买正式版之后快速将软件升级为正式版。";
				break;
			case R.string.backup_resume:
				helpText = "设置参数的备份与恢复。";
				break;
			case R.string.report_qq_notification:
				helpText = "播报原声QQ消息即设置当原生QQ收到新消息的时候是否自动播报。";
				break;
			case R.string.report_system_notification:
				helpText = "播报系统通知消息即设置当系统通知栏有新消息的时候是否自动播报。";
				break;
			case R.string.report_mm_notification:
				helpText = "播报微信通知消息即设置当微信收到新消息的时候是否自动播报。";
				break;
			case R.string.report_volume_changed_notification:
				helpText = "播报调节音量提示音即设置当调节音量后是否播报提示音。";
				break;
			case R.string.hide_native_operate:
				helpText = "隐藏原生态操作，即隐藏如原生态拨号等所有原生态操作。";
				break;
			case R.string.dialpad_preset:
				helpText = "快拨分机号设置，即设置在通话过程中的快拨号码，例如设置号码1为身份证号码后，在通话时如果对方需要输入省份证号码，则可使用快拨模式输入1,就自动输入完整的省份证号码了。";
				break;
			case R.string.phonepackage_manager:
				helpText = "通讯管理设置可以进行通话及短信相关的设置，如双卡检测设置，扬声器切换模式，来电提示方式，通话提示音，通话时调节读屏音量，短信自动播报设置，隐藏原生态操作，快拨分机号设置。";
				break;
			case R.string.offhook_upvolumn:
				helpText = "通话时调节读屏音量，即设置在通话时是否自动将读屏音量调高，因为部分机型通话时读屏音量会很低。";
				break;
			case R.string.time_switch_machine:
				helpText = "定时开关机点击后可以帮助您设置自动开关机的时间。";
				break;
			case R.string.use_audio_focus:
				helpText = "读屏时降低其他声音音量即在晨光音乐或第三方应用播放时读屏，会降低音乐的音量，以便听清读屏[=pin2]信息。";
				break;
			case R.string.report_operation_help_info:
				helpText = "播报操作提示信息即在原生或第三方应用上长按时会提示可操作的信息，例如列表项提示点按即可选中，复选框提示点按即可切换。";
				break;
			case R.string.report_list_scroll_info:
				helpText = "播报列表滚动位置信息即在原生或第三方应用的列表上滚动时会播报出当前屏幕显示的是第几项到第几项。";
				break;
			case R.string.view_machine_code:
				helpText = "查看手机串号，点击后将弹出文本页显示手机串号，可以进行复制操作。";
				break;
			case R.string.send_code_to_dm:
				helpText = "发送串号给晨光，将串号信息通过短信直接发送给晨光公司。";
				break;
			case R.string.readimageinfo:
				helpText = "读出图片信息即使在原生或第三方应用上未翻译的图片读成例如图片78，便于识别和手动翻译。";
				break;
			case R.string.readbuttoninfo:
				helpText = "读出按钮信息即使在原生或第三方应用上未翻译的按钮读成例如按钮78，便于识别和手动翻译。";
				break;
			case R.string.reset_accessibility:
				helpText = "重设系统辅助功能即点击后将弹出系统辅助功能界面，方便用户关闭并重新打开辅助功能。";
				break;
			// Any id not listed above, including any new setting added without a matching case,
			// ends up here with an empty string rather than an exception.
			default:
				helpText = "";
				break;
		}
		// Exactly one case runs for each call, because every case ends in break, so the value
		// returned is the one assigned by that single branch.
		return helpText;
	}
}
