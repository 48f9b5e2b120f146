/*
 * Describes one test APK as a list row and tracks how it compares with the version installed on
 * the device. Callers set versionCode first, then setInstallVersion compares the two and stores a
 * bracketed status label. getItem appends that label to the name, and getSpeakString reads the
 * name, label and version name together. The other fields are stored and returned unchanged.
 */
package com.elvator.settings.bean;

import android.util.Log;

import com.elvator.common.ListItem;

import java.util.Date;

public class TestApkinfo extends ListItem {
    /**
     * The boxed Integer and Long fields can hold null, unlike the int fields, which default to
     * zero.
     */
    private Integer agentUserType;
    private int downloadCount;
    private String fileName;
    private String filePath;
    private Long fileSize;
    private Integer id;
    private String introduction;
    private String name;
    private String otherUser;
    private String packageName;
    private Integer pioneerUserType;
    private Date scanDate;
    private Integer versionCode;
    private String versionName;
    private int totalProblemNum;
    private int installVersion;
    /**
     * Derived only inside setInstallVersion; there is no setter, so it stays null until that
     * method runs.
     */
    private String apkInstallInfo;


    public Integer getAgentUserType() {
        return this.agentUserType;
    }

    @Override
    protected String getDescription() {
        // The description is the fixed 版本： prefix followed by versionName, so a null versionName
        // shows as the text null.
        return "版本：" + versionName;
    }

    public int getDownloadCount() {
        return this.downloadCount;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public Long getFileSize() {
        return this.fileSize;
    }

    public Integer getId() {
        return this.id;
    }

    public int getInstallVersion() {
        return this.installVersion;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    @Override
    protected String getItem() {
        // The status label is appended with no separator, so name Demo with equal versions reads
        // Demo[已安装]; setInstallVersion should therefore run before the row is displayed.
        return name + apkInstallInfo;
    }

    public String getName() {
        return this.name;
    }

    public String getOtherUser() {
        return this.otherUser;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Integer getPioneerUserType() {
        return this.pioneerUserType;
    }

    public Date getScanDate() {
        return this.scanDate;
    }

    @Override
    protected String getSpeakString() {
        return getItem() + "," + getDescription();
    }

    public int getTotalProblemNum() {
        return this.totalProblemNum;
    }

    public Integer getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setAgentUserType(Integer agentUserType) {
        this.agentUserType = agentUserType;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInstallVersion(int installVersion) {
        // Both values are logged at error level under the UtilDebug tag on every call.
        Log.e("UtilDebug", "[setInstallVersion]" + "-------installVersion:" + installVersion);
        Log.e("UtilDebug", "[setInstallVersion]" + "-------versionCode:" + versionCode);

        this.installVersion = installVersion;

        // The comparison unboxes versionCode, so setVersionCode must have stored a non-null value
        // first. With versionCode 12: installVersion 12 picks the first label, 10 picks the
        // second, and 15 falls through to the third.
        if (this.installVersion == versionCode) {
            this.apkInstallInfo = "[已安装]";
        } else if (this.installVersion < versionCode) {
            this.apkInstallInfo = "[未安装]";
        } else {
            this.apkInstallInfo = "[旧版本,可替换]";
        }
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherUser(String otherUser) {
        this.otherUser = otherUser;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPioneerUserType(Integer pioneerUserType) {
        this.pioneerUserType = pioneerUserType;
    }

    public void setScanDate(Date scanDate) {
        this.scanDate = scanDate;
    }

    public void setTotalProblemNum(int totalProblemNum) {
        this.totalProblemNum = totalProblemNum;
    }

    /**
     * Changing versionCode does not refresh apkInstallInfo; the label is recomputed only when
     * setInstallVersion is called again.
     */
    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
