/*
 * List item for a market APK. It holds server metadata plus installed and new-version flags. The
 * display text is the name with a selected or unselected marker, and the description is the
 * version name. Spoken text joins the two, with each ASCII digit turned into a Chinese numeral and
 * each dot into '点'.
 */
package com.elvator.settings.bean;

import com.elvator.common.ListItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarketApkInfo extends ListItem {
	private String name; // apk文件名
	private String versionname; // apk的版本名
	private int id; // apk的ID
	private boolean forceUpdate; // 是否要强制更新
	private long updatedate; // apk的更新时间
	private int versioncode; // apk的版本号
	private long size;
	private String filePath; // apk文件路径
	private String deltaPath; // 增量路径
	private String introduction; // apk的介绍信息
	private String fileMD5; // apk文件的md5
	private int downloadcount; // apk的下载次数
	private String pname; // 包名
	private String mirror; // 镜像
	private String author;

	private boolean isNewVersionAvailable; // 是否有新版本
	private boolean isInstalled; // 是否已经安装

	public String getAuthor() {
		return author;
	}

	public String getDeltaPath() {
		return deltaPath;
	}

	@Override
	protected String getDescription() {
		return "版本:" + versionname;
	}

	public int getDownloadcount() {
		return downloadcount;
	}

	public String getFileMD5() {
		return fileMD5;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getId() {
		return id;
	}

	public String getIntroduction() {
		return introduction;
	}

	@Override
	protected String getItem() {
		// The selected marker comes from ListItem's multi-select state, so the text changes
		// whenever the selection is toggled.
		return name + (isMultiSelected() ? " [已选中]" : " [未选中]");
	}

	public String getMirror() {
		return mirror;
	}

	public String getName() {
		return name;
	}

	public String getPname() {
		return pname;
	}

	public long getSize() {
		return size;
	}

	@Override
	protected String getSpeakString() {
		// Only the description goes through digit conversion; digits in the name are spoken as
		// they are.
		return getItem()
				+ ","
				+ replaceDigitToChinese(getDescription());
	}

	public long getUpdatedate() {
		return updatedate;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public boolean isInstalled() {
		return isInstalled;
	}

	public boolean isNewVersionAvailable() {
		return isNewVersionAvailable;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDeltaPath(String deltaPath) {
		this.deltaPath = deltaPath;
	}

	public void setDownloadcount(int downloadcount) {
		this.downloadcount = downloadcount;
	}

	public void setFileMD5(String fileMD5) {
		this.fileMD5 = fileMD5;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMirror(String mirror) {
		this.mirror = mirror;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewVersionAvailable(boolean isNewVersionAvailable) {
		this.isNewVersionAvailable = isNewVersionAvailable;
	}

	public void setPname(String pName) {
		this.pname = pName;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setUpdatedate(long date) {
		this.updatedate = date;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}
	
	/**
	 * Replaces digits one at a time, using each digit's value as an index into hanzi, so only
	 * indices 0–9 are ever used and '十' is never picked. Example: "版本:1.10" becomes "版本:一.10",
	 * then "版本:一.一0", then "版本:一.一零", and the final replace gives "版本:一点一零".
	 */
	private String replaceDigitToChinese(String yuanshi) {  
        String hanzi = "零一二三四五六七八九十";  
        @SuppressWarnings("deprecation")  
		Pattern p = Pattern.compile("[0-9]");  
        Matcher m = p.matcher(yuanshi);  
        while (m.find()) {  
            int s = m.start();  
            // substring(s, s + 1) is one matched character, so the parsed value is always 0–9.
            char c = hanzi.charAt(Integer.valueOf(yuanshi.substring(s, s + 1)));  
            // replaceFirst resets the matcher and replaces the first digit in the whole string.
            // That is still the digit at s, because every earlier digit has already been
            // converted.
            yuanshi = m.replaceFirst(String.valueOf(c));  
            // A new matcher is needed because replaceFirst returns a new string.
            m = p.matcher(yuanshi);  
            // The region restarts the search at s, skipping the prefix that was already converted.
            m.region(s, yuanshi.length());  
        }  
        // Dots are replaced last, after every digit has been converted.
        return yuanshi.replace('.', '点');  
    }
}
