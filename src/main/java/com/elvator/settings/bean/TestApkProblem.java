/*
 * List item for a problem reported against a test APK. It holds the report text, reporter, device
 * details, score and agreement fields. The item text is the test APK name. The description formats
 * the content, reporter name and submit date, and spoken text joins item and description with a
 * comma. localExisted and existed start false and change only through their setters.
 */
package com.elvator.settings.bean;

import android.annotation.SuppressLint;

import com.elvator.common.ListItem;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestApkProblem extends ListItem {

	private String content;  //问题内容
	private String scoreReason;  //评分原因
	private String userName;
	private String userQq;
	private Date submitDate; // 提交日期
	private String phoneUI; // 手机UI版本
	private String phoneModel; // 手机型号
	private String version; // 版本号
	private int id; //问题ID
	private int userId; //用户ID
	private String testApkId;  // 测试Apk编号
	private String testApkName; // 测试Apk名称
	/**
	 * This is a boxed Integer, so unlike the other int fields it can be null when no version code
	 * was set.
	 */
	private Integer testApkVersionCode;  //Apk版本号
	/**
	 * This is separate from submitDate; only submitDate is used when building the description.
	 */
	private long submitTime;  //提交时间
	private TestProblemType type;  //问题类型
	private int hidden; // 是否隐藏
	private TestProblemProbability probability; // 出现的可能性
	private int deal; // 是否已处理
	private int score; //评分
	private int totalPerson; //参与人数
	private String agreeUserIds;  //同意的用户Id字符串
	
	private boolean localExisted = false; //是否可以在本机重现本问题
	private boolean existed = false; //是否继续存在本问题
	
	public String getAgreeUserIds() {
		return agreeUserIds;
	}

	public String getContent() {
		return content;
	}

	public int getDeal() {
		return deal;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected String getDescription() {
		// A new formatter is built on every call. submitDate must be non-null here, because
		// formatting a null Date throws.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The pattern has no quote characters, so MessageFormat puts each argument in as it is.
		// The result is the content, then "，由", the reporter name, "提出，", and finally the date as
		// year-month-day hour:minute. A null content or user name shows as "null".
		return MessageFormat.format("{0}，由{1}提出，{2}", content, userName,
				simpleDateFormat.format(submitDate));
	}

	public int getHidden() {
		return hidden;
	}

	public int getId() {
		return id;
	}

	@Override
	protected String getItem() {
		// The list shows the test APK name rather than the problem content; the content appears
		// only in the description.
		return testApkName;
	}
	public String getPhoneModel() {
		return phoneModel;
	}

	public String getPhoneUI() {
		return phoneUI;
	}

	public TestProblemProbability getProbability() {
		return probability;
	}

	public int getScore() {
		return score;
	}

	public String getScoreReason() {
		return scoreReason;
	}

	@Override
	protected String getSpeakString() {
		// Spoken text repeats the full description, including the date, after the APK name.
		return getItem() + "," + getDescription();
	}

	public Date getSubmitDate() {
		return submitDate;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public String getTestApkId() {
		return testApkId;
	}

	public String getTestApkName() {
		return testApkName;
	}

	public Integer getTestApkVersionCode() {
		return testApkVersionCode;
	}

	public int getTotalPerson() {
		return totalPerson;
	}

	public TestProblemType getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserQq() {
		return userQq;
	}
	
	public String getVersion() {
		return version;
	}

	public boolean isExisted() {
		return existed;
	}

	public boolean isLocalExisted() {
		return localExisted;
	}

	public void setAgreeUserIds(String agreeUserIds) {
		this.agreeUserIds = agreeUserIds;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeal(int deal) {
		this.deal = deal;
	}

	public void setExisted(boolean existed) {
		this.existed = existed;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setLocalExisted(boolean localExisted) {
		this.localExisted = localExisted;
	}
	
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	
	public void setPhoneUI(String phoneUI) {
		this.phoneUI = phoneUI;
	}
	
	public void setProbability(TestProblemProbability probability) {
		this.probability = probability;
	}
	
	public void setScore(int score) {
		this.score = score;
	}

	public void setScoreReason(String scoreReason) {
		this.scoreReason = scoreReason;
	}
	
	public void setSubmitDate(Date submitDate) {
		this.submitDate = submitDate;
	}
	
	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}
	
	public void setTestApkId(String testApkId) {
		this.testApkId = testApkId;
	}
	
	public void setTestApkName(String testApkName) {
		this.testApkName = testApkName;
	}
	
	public void setTestApkVersionCode(Integer testApkVersionCode) {
		this.testApkVersionCode = testApkVersionCode;
	}
	
	public void setTotalPerson(int totalPerson) {
		this.totalPerson = totalPerson;
	}
	
	public void setType(TestProblemType type) {
		this.type = type;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setUserQq(String userQq) {
		this.userQq = userQq;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
