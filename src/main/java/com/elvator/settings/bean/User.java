/*
 * Holds an account's profile, balance, free-count and token fields, and persists the whole object
 * as fastjson text under one SpeechManager key. saveUser writes or clears that text and then
 * commits, and parseUser reads it back. The round trip depends on fastjson matching each field to
 * its getter and setter. hasLogin decides login state from the token and password alone.
 */
package com.elvator.settings.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.common.SpeechManager;

import java.util.Date;

public class User {
	private boolean vs;
	private Date last_user_free_date;
	private int today_surplus_free_count;
	private double all_rechange_money;
	private Date last_rechange_time;
	private double surplus_rechange_money;
	private int cloudId;
	private String nickname;
	private String loginname;
	private String password;
	private int id;
	private String lastToken;
	private Date lastLoginDate;
	
	private Date cdate;
	
	/**
	 * A null user is written as an empty string rather than removing the key, and parseUser treats
	 * that empty value as no user.
	 */
	public static void saveUser(User tempUser) {
		SpeechManager.getInstance().putString("ocr_user_key",(tempUser == null ? "" : JSON.toJSONString(tempUser)));
		// The put only takes effect for later reads through this commit, so the two calls must
		// stay paired.
		SpeechManager.getInstance().commit();
	}

	/**
	 * Returns null both when nothing was ever saved, because the default is null, and after
	 * saveUser(null); callers must null-check.
	 */
	public static User parseUser() {
		String ocrUserStr = SpeechManager.getInstance().getString("ocr_user_key", null);
		if (!TextUtils.isEmpty(ocrUserStr)) {
			// fastjson restores fields through the public setters, so a field added later needs
			// both a getter and a setter to survive a save and load.
			return JSON.parseObject(ocrUserStr, User.class);
		}

		return null;
	}
	
	public double getAll_rechange_money() {
        return this.all_rechange_money;
     }
    
    public Date getCdate() {
        return this.cdate;
     }
    
    public int getCloudId() {
        return this.cloudId;
     }
    
    public int getId() {
        return this.id;
     }
    
    public Date getLastLoginDate() {
        return this.lastLoginDate;
     }
    
    public String getLastToken() {
        return this.lastToken;
     }
    
    public Date getLast_rechange_time() {
        return this.last_rechange_time;
     }
    
    public Date getLast_user_free_date() {
        return this.last_user_free_date;
     }
    
    public String getLoginname() {
        return this.loginname;
     }
    
    public String getNickname() {
        return this.nickname;
     }
    
    public String getPassword() {
        return this.password;
     }
    
    public double getSurplus_rechange_money() {
        return this.surplus_rechange_money;
     }
    
    public int getToday_surplus_free_count() {
        return this.today_surplus_free_count;
     }

    /**
     * Logged in only when both the last token and the password are non-empty; an empty string
     * counts as absent, and the id and names are not consulted.
     */
    public boolean hasLogin(){
		return !TextUtils.isEmpty(getLastToken()) && !TextUtils.isEmpty(getPassword());
	}
    
    public boolean isVs() {
        return this.vs;
     }
    
    public void setAll_rechange_money(double all_rechange_money) {
        this.all_rechange_money = all_rechange_money;
     }
    
    public void setCdate(Date cdate) {
        this.cdate = cdate;
     }
    
    public void setCloudId(int cloudId) {
        this.cloudId = cloudId;
     }
    
    public void setId(int id) {
        this.id = id;
     }
    
    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
     }
    
    public void setLastToken(String lastToken) {
        this.lastToken = lastToken;
     }
    
    public void setLast_rechange_time(Date last_rechange_time) {
        this.last_rechange_time = last_rechange_time;
     }
    
    public void setLast_user_free_date(Date last_user_free_date) {
        this.last_user_free_date = last_user_free_date;
     }
    
    public void setLoginname(String loginname) {
        this.loginname = loginname;
     }
    
    public void setNickname(String nickname) {
        this.nickname = nickname;
     }
    
    public void setPassword(String password) {
        this.password = password;
     }
    
    public void setSurplus_rechange_money(double surplus_rechange_money) {
        this.surplus_rechange_money = surplus_rechange_money;
     }
    
    public void setToday_surplus_free_count(int today_surplus_free_count) {
        this.today_surplus_free_count = today_surplus_free_count;
     }
    
    public void setVs(boolean vs) {
        this.vs = vs;
     }
}
