/*
 * Holds one user's suggestion about a test APK as a list row. Plain fields are filled through
 * setters, and the ListItem hooks build the shown and spoken text from the apk name, content,
 * submitter name and submit date. getSpeakString joins getItem and getDescription, so submitDate
 * must be non-null before either the description or the speech text is requested.
 */
package com.elvator.settings.bean;

import android.annotation.SuppressLint;

import com.elvator.common.ListItem;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestApkSuggestion extends ListItem {
    private int id;
    private String testApkId;
    private int userId;
    private String userName;
    private String userQq;
    private TestSuggestionType type;
    private Date submitDate;
    /**
     * Only submitDate feeds getDescription; submitTime is just stored and returned here.
     */
    private long submitTime;
    private String content;
    /**
     * Boxed, unlike the other numeric fields, so it can hold null when no version code was
     * supplied.
     */
    private Integer testApkVersionCode;
    private String testApkName;
    private int score;
    private String scoreReason;
    private int deal;
    /**
     * Kept as a single string; nothing in this class splits or counts the ids in it.
     */
    private String agreeUserIds;
    private int totalPerson;

    public String getAgreeUserIds() {
        return agreeUserIds;
    }

    public String getContent() {
        return content;
    }

    public int getDeal() {
        return deal;
    }

    /**
     * The lint suppression covers building a SimpleDateFormat without an explicit Locale, so the
     * device default locale is used.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected String getDescription() {
        // A new formatter is built on every call, so no formatter state is shared between calls or
        // threads; HH is 24-hour, so 2 pm renders as 14.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        // The placeholders are filled in order with content, submitter name and formatted date,
        // giving text shaped like content，由name提出，yyyy-MM-dd HH:mm; a null content or name is
        // rendered by MessageFormat as the text null.
        return MessageFormat.format("{0}，由{1}提出，{2}", content, userName,
                simpleDateFormat.format(submitDate));
    }

    public int getId() {
        return id;
    }

    @Override
    protected String getItem() {
        // The row title is the apk name, not the suggestion text, which appears only in the
        // description.
        return testApkName;
    }

    public int getScore() {
        return score;
    }

    public String getScoreReason() {
        return scoreReason;
    }

    @Override
    protected String getSpeakString() {
        // Speech is the title and description joined by a comma.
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

    public TestSuggestionType getType() {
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

    public void setAgreeUserIds(String agreeUserIds) {
        this.agreeUserIds = agreeUserIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeal(int deal) {
        this.deal = deal;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setType(TestSuggestionType type) {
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
}
