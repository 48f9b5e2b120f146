/*
 * List item for a released APK, holding its server metadata. The display text is the plain name,
 * and the description is the version name after a full-width colon. Spoken text joins the two with
 * a comma and, unlike MarketApkInfo, leaves the digits as they are. Everything else is plain
 * getters and setters.
 */
package com.elvator.settings.bean;

import com.elvator.common.ListItem;

import java.util.Date;

public class ReleaseApkInfo extends ListItem {
	private int id; // apk的ID
	private String name; // apk的标题/显示在列表中的名字
	private String versionName; // apk的版本名
	private String packageName; // apk 的包名
	/**
	 * Stored as a float, unlike MarketApkInfo, which keeps its size as a long.
	 */
	private float fileSize; // apk大小
	private String filePath; // apk文件路径
	private String deltaPath; // 增量包地址
	private int downloadCount; // 下载次数
	private String introduction; // apk的介绍信息
	private String fileAuthor; // 上传apk的用户
	private String mirror; // 镜像
	private String fileMD5; // MD5
	private int versionCode;// apk的版本号
	private Date modifyDate;// 版本修改时间
	private Date uploadDate;
	private int categoryId;// 分类标记
	private int fileOrder;// apk文件的排序

	public int getCategoryId() {
		return categoryId;
	}

	public String getDeltaPath() {
		return deltaPath;
	}

	@Override
	protected String getDescription() {
		// This uses a full-width colon, whereas MarketApkInfo's description uses an ASCII one.
		return "版本：" + versionName;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	@Override
	protected String getItem() {
		// There is no selection marker here, so the shown text does not change with list
		// selection.
		return name;
	}

	public String getFileAuthor() {
		return fileAuthor;
	}

	public String getFileMD5() {
		return fileMD5;
	}

	public int getFileOrder() {
		return fileOrder;
	}

	public String getFilePath() {
		return filePath;
	}

	public float getFileSize() {
		return fileSize;
	}

	public int getId() {
		return id;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getMirror() {
		return mirror;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	@Override
	protected String getSpeakString() {
		// For a name "Reader" and version name "2.1", this yields "Reader,版本：2.1". A null version
		// name yields "版本：null".
		return getItem() + "," + getDescription();
	}

	public Date getUploadDate() {
		return uploadDate;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setDeltaPath(String path) {
		this.deltaPath = path;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setFileAuthor(String fileAuthor) {
		this.fileAuthor = fileAuthor;
	}

	public void setFileMD5(String fileMD5) {
		this.fileMD5 = fileMD5;
	}

	public void setFileOrder(int fileOrder) {
		this.fileOrder = fileOrder;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileSize(float fileSize) {
		this.fileSize = fileSize;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMirror(String mirror) {
		this.mirror = mirror;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setUploadDate(Date uploadDate) {
		this.uploadDate = uploadDate;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
