package com.elvator.shortcut.bean;

import android.os.Build;
import android.text.TextUtils;

import com.elvator.common.AppUtils;
import com.elvator.common.StringRes;

/**
 * 快捷功能: 可绑定到按键、手势、编号和快捷菜单的功能。常量名就是保存到设置中的名字
 * (KeyListItem、GestureListItem、STNumListItem、STMenuListItem 的 JSON), 不可改名。
 * 有功能id的功能用按键表 KeyCodes 的同一名称 (StringRes.actionN)。
 * num 是固定编号 (60 到 299, 编号模式中不可修改), 0 表示没有固定编号。
 * 需要附加数据 (应用、联系人、好友名称) 的功能有说明, 其余没有。
 */
public enum STFuntions {
	/**
	 * UNDEFINE has number 0 and no version limit, so isValid always passes for it.
	 */
	UNDEFINE(StringRes.actionNone, 0),

	// 导航
	NAVIGATE_BACKWARD("焦点移到上一项", 60),
	NAVIGATE_FORWARD("焦点移到下一项", 61),
	/**
	 * The third argument is minSdk, so this entry is usable only from system version 16 up.
	 */
	GRANULARITY_INCREASE("增大朗读粒度", 62, 16),
	GRANULARITY_DECREASE("减小朗读粒度", 63, 16),
	NAVIGATE_LAST_PAGE(StringRes.action20, 64),
	NAVIGATE_NEXT_PAGE(StringRes.action21, 65),
	SHOW_APP_SHORTCUT_MENU(StringRes.action65, 66, 23),
	SHOW_SHORTCUT_MENU(StringRes.action6, 67),
	SHOW_GRANULARITY_MENU("弹出朗读粒度菜单", 68, 16),
	SHOW_OCR_MENU(StringRes.action49, 69, 21),
	SHOW_RECENTS(StringRes.action18, 70),
	SHOW_NOTIFICATIONS(StringRes.action11, 71, 18),
	DM_VIRTUAL_SCREEN(StringRes.action7, 72, 14),
	GO_BACK("返回上一界面", 73),
	GO_HOME("返回桌面", 74),
	/**
	 * These two have no fixed number but still require version 21 or later.
	 */
	START_UNIVERSAL_GESTURE(StringRes.action61, 0, 21),
	START_COMBINED_GESTURES("启动两步手势", 0, 21),
	NAVIGATE_TO_BEGINNING(StringRes.action22, 75),
	NAVIGATE_TO_END(StringRes.action23, 76),
	FOCUS_LONG_PRESS(StringRes.action55, 77, 24),
	IMAGE_REMARKS(StringRes.action19, 78),
	SUPER_EDITOR(StringRes.action66, 79, 21),

	// 读屏
	ADJUST_SPEED_OF_SPEECH("调节语速", 80),
	ADJUST_MEDIA_VOLUME("调节媒体音量", 81),
	ADJUST_RING_VOLUME("调节铃声音量", 82),
	ADJUST_ACCESSIBILITY_VOLUME("调节辅助功能音量", 83),
	ADJUST_DMPHONEAPP_VOLUME("调节读屏音量", 84),
	ADJUST_BRIGHTNESS("调节屏幕亮度", 85),
	FULL_SCREEN_READ_FROM_BEGINNING(StringRes.action34, 86),
	FULL_SCREEN_READ_FROM_CURSOR(StringRes.action35, 87),
	REPORT_CURSOR("播报游标所在内容", 88),
	REPORT_CURSOR_WITH_EXPLAIN("播报游标所在内容并解释", 89),
	COPY("复制焦点文字", 90),
	COPY_WITH_APPEND("追加复制焦点文字", 91),
	UNIVERSAL_EDITOR("通用编辑器", 92),
	AUTO_INPUT_PASSWORD(StringRes.action60, 93, 24),
	FOCUS_CLICK_GUIDE("焦点点击引导", 94),
	FOCUS_CHARATER_CLICK_GUIDE("焦点文字点击引导", 95),
	FULL_SCREEN_WORDS_CLICK_GUIDE("全屏文字点击引导", 96),
	FOCUS_OCR("焦点文字识别", 97),
	FULL_SCREEN_OCR("全屏文字识别", 98),
	THIRDAPP_HANDUP_ACTIVICATION(StringRes.action62, 99, 21),
	SWITCH_ONOFF_SUPER_READING(StringRes.action63, 100, 21),
	SWITCH_ONOFF_CONTENT_CHANGED_PROMPT(StringRes.action64, 101, 23),

	// 系统
	LAUNCH_SYSTEM_APP(StringRes.action13, "需要选择应用程序"),
	SCREENSHOTS_AND_SHARE(StringRes.action26, 102),
	EXTRACT_URL("提取网址", 103),
	// 这四个开关的名称以"开关"结尾: 快捷菜单设置中去掉这两个字, 读作"开启或关闭…"
	SWITCH_ONOFF_WLAN("无线网络开关", 104),
	SWITCH_ONOFF_DATA_NETWORK("数据网络开关", 105),
	SWITCH_ONOFF_BLUETOOTH("蓝牙开关", 106),
	SWITCH_ONOFF_LOCATION_SERVICE(StringRes.action46, 107),
	SWITCH_ONOFF_FLASHLIGHT(StringRes.action44, 108, 23),

	// 倒计时
	START_COUNT_DOWN_30MIN("开始30分钟倒计时", 109),
	START_COUNT_DOWN_60MIN("开始60分钟倒计时", 110),
	START_COUNT_DOWN_90MIN("开始90分钟倒计时", 111),
	START_COUNT_DOWN_120MIN("开始120分钟倒计时", 112),

	// 晨光
	LAUNCH_DM_APP(StringRes.action12, "需要选择应用程序"),
	START_RECORD(StringRes.action8, 113),
	LAUNCH_DMVOICE(StringRes.action40, 114),
	VOICE_NOTES(StringRes.action58, 115, 21),
	START_OR_SUSPEND_DMMUSIC(StringRes.action15, 116),
	START_OR_SUSPEND_DMBOOK(StringRes.action16, 117),
	CALL_SOMEONE(StringRes.action54, "需要选择联系人"),
	REPORT_CURRENT_STATE(StringRes.action36, 118, 21),
	REPORT_LOCATION_INFO("播报位置信息", 119),
	CHECK_ALL_CONFIGURATION("检查全部配置", 120),
	CHECK_DMPHONEAPP_CONFIGURATION("检查晨光读屏配置", 121),
	CHECK_DMPHONEPACKAGE_CONFIGURATION("检查晨光电话配置", 122),
	CHECK_DMCLOCK_CONFIGURATION("检查晨光时钟配置", 123),

	// 微信
	OPEN_MM_MAKE_FRIEND("打开微信添加朋友", 124),
	OPEN_MM_WALLET("打开微信钱包", 125),
	OPEN_MM_COLLECTION("打开微信收藏", 126),
	OPEN_MM_FRIEND_CENTER("打开微信朋友圈", 127),
	OPEN_MM_COLLECTION_AND_PAYMENT("打开微信收付款", 128),
	OPEN_MM_SCANNER("打开微信扫一扫", 129),
	CHECK_MM_UNREAD_MSG("查看微信未读消息", 130),
	INITIATE_MM_CHAT("发起微信聊天", "需要输入好友名称"),
	INITIATE_MM_CALL("发起微信通话", "需要输入好友名称"),
	INITIATE_MM_TRANSFER("发起微信转账", "需要输入好友名称"),

	// 支付宝
	OPEN_ALIPAY_SCANNER("打开支付宝扫一扫", 131),
	OPEN_ALIPAY_PAY("打开支付宝付钱", 132),
	OPEN_ALIPAY_INCOME("打开支付宝收钱", 133),
	OPEN_ALIPAY_TRANSFER("打开支付宝转账", 134),
	OPEN_ALIPAY_YUEBAO_CHARGE("打开余额宝转入", 135),
	OPEN_ALIPAY_BILL("打开支付宝账单", 136),

	// QQ
	INITIATE_QQ_CHAT("发起QQ聊天", "需要输入好友名称"),

	// 文字图像识别
	VERIFICATION_CODE_IDENTIFICATION("验证码识别", 137),
	FOCUS_DOUBLE_CLICK("模拟双击焦点", 138),
	IMAGE_OCR("图片文字识别", 139),
	SCENE_OCR("场景识别", 140),
	ID_CARD_IDENTIFICATION("身份证识别", 141),
	BANK_CARD_IDENTIFICATION("银行卡识别", 142),
	BUSINESS_CARD_IDENTIFICATION("名片识别", 143),
	DRIVER_LICENSEE_IDENTIFICATION("驾驶证识别", 144),
	DRIVING_LICENSEE_IDENTIFICATION("行驶证识别", 145),
	FOOD_IDENTIFICATION("菜品识别", 146),
	CAR_TYPE_INDENTIFICATION("车型识别", 147),
	LOGO_IDENTIFICATION("商标识别", 148),
	ANIMAL_IDENTIFICATION("动物识别", 149),
	PLANT_IDENTIFICATION("植物识别", 150),
	DESCRIBING_PICTURE("图片描述", 151),
	MM_VERIFICATION_GUIDE("微信验证引导", 152),
	QQ_VERIFICATION_GUIDE("QQ验证引导", 153),
	LICENSE_PLATE_IDENTIFICATION("车牌识别", 154),

	// 快捷菜单
	CURRENT_TEXT_SHARE("分享当前文字", 155),
	REPORT_CLIPBOARD_CONTENT("播报剪贴板内容", 156),
	SWITCH_ONOFF_DMPHONEAPP(StringRes.action5, 157, 16),
	INSERT_VERIFICATION_CODE("插入验证码", 158),
	LAUNCH_DMSETTINGS("启动晨光设置", 159),
	DISABLE_DMPHONEAPP_VOICE("关闭读屏语音", 160),
	DISABLE_DMPHONEAPP("关闭晨光读屏", 161),
	SWITCH_ONOFF_IMAGE_REPORT("打开或关闭图片播报", 162),
	SWITCH_ONOFF_BUTTON_REPORT("打开或关闭按钮播报", 163),
	SWITCH_ONOFF_SCREEN_DIM("暗屏模式开关", 164, 18),
	OPEN_SCREEN_DIM_STATE("打开暗屏模式", 165),
	CLOSE_SCREEN_DIM_STATE("关闭暗屏模式", 166),

	// 按键
	SWITCH_ONOFF_COUNT_DOWN(StringRes.action1, 167),
	START_OR_SUSPEND_COUNT_DOWN(StringRes.action50, 168),
	REPORT_TIME_AND_REVERT_COUNTER(StringRes.action3, 169),
	// 系统版本16起由 SWITCH_ONOFF_DMPHONEAPP 代替 (见 KeyCodes 的按键表)
	SWITCH_ONOFF_DMPHONEAPP_VOICE(StringRes.action4, null, null, 170, 0, 15),
	START_VOICE_ASSISTANT(StringRes.action9, 171),
	LAUNCH_IFLYTEK_YUDIAN(StringRes.action14, 172),
	FOCUS_FIRST_EDITTEXT(StringRes.action17, 173),
	FOCUS_LAST_EDITTEXT(StringRes.action57, 174),
	LAUNCH_MM(StringRes.action27, 175),
	LAUNCH_QQ(StringRes.action28, 176),
	SWITCH_ONOFF_AUDIO_RECORD(StringRes.action33, 177),
	LAUNCH_SYSTEM_SETTINGS(StringRes.action37, 178),
	SWITCH_ONOFF_REPORT_MM_MSG(StringRes.action38, 179),
	SWITCH_ONOFF_REPORT_QQ_MSG(StringRes.action39, 180),
	TOGGLE_TP_STATE(StringRes.action43, 181),
	SWITCH_ONOFF_FMRADIO(StringRes.action51, 182),
	FMRADIO_NEXT_FREQUENCY(StringRes.action52, 183),
	FMRADIO_LAST_FREQUENCY(StringRes.action56, 184),
	TOGGLE_OUTPUT_FMRADIO(StringRes.action53, 185),
	REPORT_TIME("播报时间", 186),
	REPORT_WEATHER("播报天气", 187),
	REPORT_DETAILED_DATE("播报详细日期", 188),
	REPORT_BATTERY_LEVEL("播报电池电量", 189),
	REPORT_NETWORK_INFO("播报网络信息", 190),
	REPORT_REVERT_COUNTER("播报倒计时", 191),
	/**
	 * Fixed numbers 60 to 192 are each used once. A new fixed number must stay within 299 and must
	 * not repeat an existing one, or numbering mode would have two functions under one number.
	 */
	QUICK_APP_LIST("快速应用列表", 192);

	private final int nameId;
	private final String name;
	private final String desc;
	private final int num;
	private final int minSdk;
	private final int maxSdk;

	private STFuntions(int nameId, int num) {
		// Integer.MAX_VALUE as maxSdk means there is no upper version limit.
		this(nameId, null, null, num, 0, Integer.MAX_VALUE);
	}

	private STFuntions(int nameId, int num, int minSdk) {
		this(nameId, null, null, num, minSdk, Integer.MAX_VALUE);
	}

	private STFuntions(int nameId, String desc) {
		this(nameId, null, desc, 0, 0, Integer.MAX_VALUE);
	}

	private STFuntions(String name, int num) {
		this(0, name, null, num, 0, Integer.MAX_VALUE);
	}

	private STFuntions(String name, int num, int minSdk) {
		this(0, name, null, num, minSdk, Integer.MAX_VALUE);
	}

	private STFuntions(String name, String desc) {
		this(0, name, desc, 0, 0, Integer.MAX_VALUE);
	}

	/**
	 * nameId 为0时用 name; 只在系统版本 minSdk 到 maxSdk 之间可用。
	 */
	private STFuntions(int nameId, String name, String desc, int num, int minSdk, int maxSdk) {
		this.nameId = nameId;
		this.name = name;
		this.desc = desc;
		this.num = num;
		this.minSdk = minSdk;
		this.maxSdk = maxSdk;
	}

	public final String getName() {
		// A resource name wins over a literal name. It is looked up on every call, so
		// AppUtils.appContext must already be set when the name is read.
		return nameId != 0 ? AppUtils.appContext.getString(nameId) : name;
	}

	/**
	 * 带上所选数据的名称: 应用 ("名称#包名#类名") 读作"启动"加应用名, 联系人
	 * ("卡槽#号码[#姓名]") 读作"拨打电话给:"加姓名或号码, 好友名称接在功能名后。
	 * 没有数据时就是 getName()。
	 */
	public final String getName(Object dataOrStatus) {
		// Data that is not a String, or is an empty one, falls through to the plain name.
		if (dataOrStatus instanceof String && !TextUtils.isEmpty((String) dataOrStatus)) {
			String data = (String) dataOrStatus;
			switch (this) {
				case LAUNCH_DM_APP:
				case LAUNCH_SYSTEM_APP:
					// Only the first field is used, and split keeps it even without "#". For
					// example, "日历#a.b#a.b.C" gives "启动日历".
					return "启动" + data.split("#")[0];
				case CALL_SOMEONE:
					String[] contact = data.split("#");
					// The third field (the name) is used when present, otherwise the number. For
					// example, "1#123" gives "拨打电话给:123".
					return "拨打电话给:" + (contact.length > 2 ? contact[2] : contact[1]);
				case INITIATE_MM_CHAT:
				case INITIATE_MM_CALL:
				case INITIATE_MM_TRANSFER:
				case INITIATE_QQ_CHAT:
					// All other functions ignore the data.
					return getName() + ":" + data;
			}
		}
		return getName();
	}

	/**
	 * 说明, 没有时为 null。
	 */
	public final String getDesc() {
		return desc;
	}

	/**
	 * 固定编号, 没有时为0。
	 */
	public final int getNum() {
		return num;
	}

	/**
	 * 本机系统版本是否支持此功能; anyVersion 为 true 时不看系统版本。
	 */
	public final boolean isValid(boolean anyVersion) {
		// Entries built with the default limits (0 to Integer.MAX_VALUE) pass on every version.
		return anyVersion || (Build.VERSION.SDK_INT >= minSdk && Build.VERSION.SDK_INT <= maxSdk);
	}
}
