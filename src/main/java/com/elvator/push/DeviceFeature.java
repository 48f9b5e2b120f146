/*
 * Collects device and app facts for the push package: identifiers, maker and model, root status,
 * API level, two installed app version codes and the last known position. Static helpers query
 * system services one fact at a time, and the shared instance stores a snapshot that init fills
 * once. toJSON then serializes that snapshot. Setters let callers pre-fill string fields, which
 * init keeps as long as they are not empty.
 */
package com.elvator.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elvator.device.StoragePaths;

import java.io.File;

public class DeviceFeature {
	
	/**
	 * Reads the passive provider's last known fix; both a missing fix and any exception, such as a
	 * missing permission, yield 0.
	 */
	public static double getGPSLatitude(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if (location != null) {
				return location.getLatitude();
			}
			else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Same lookup as the latitude helper, with the same 0 fallback.
	 */
	public static double getGPSLongitude(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if (location != null) {
				return location.getLongitude();
			}
			else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static String getIMEI(Context context) {
		// Delegates entirely to StoragePaths, so its result and failure behaviour come from there.
		return StoragePaths.getDeviceId2(context);
	}	
	
	/**
	 * Eagerly created shared instance returned by getInstance; init on it fills the snapshot.
	 */
	private static DeviceFeature instance = new DeviceFeature();
	
	public static DeviceFeature getInstance() {
		return instance;
	}
	
	public static String getMAC(Context context) {
		// A fixed twelve-character fallback is returned when there is no WifiManager or connection
		// info; otherwise the platform's reported value is used as is.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo info = (wifiManager == null) ? null : wifiManager.getConnectionInfo();	
		return (info == null) ? "ffffffffffff" : info.getMacAddress();
	}
	
	/**
	 * A missing package yields a fixed label in place of a version name, after printing the stack
	 * trace.
	 */
	public static String getVersionName(Context context, String packageName) {
		String versionName;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName,0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "非稳定版";
		}
		return versionName;
	} 
	
	/**
	 * Returns 0 when the package is not installed.
	 */
	public static int getVersion(Context context, String packageName) {
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName,0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	} 
	
	/**
	 * Once set by init, it is never cleared, so the snapshot is taken at most once per instance.
	 */
	private boolean inited = false;
	private String imei;
	private String mac;
	private String vendor;
	private String brand;
	private String model;
	private boolean root;
	private int api;
	private int versionCode;
	private int elvatorCode;
	private double longitude;
	private double latitude;
	
	public int getApi() {
		return api;
	}
	public String getBrand() {
		return brand;
	}
	
	public int getElvatorCode() {
		return elvatorCode;
	}
	public String getImei() {
		return imei;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getMac() {
		return mac;
	}
	public String getModel() {
		return model;
	}
	public String getVendor() {
		return vendor;
	}
	public int getVersionCode() {
		return versionCode;
	}
	/**
	 * String fields are filled only when PushFusion.isEmpty reports them null or zero-length, so
	 * setter values survive. Root status, API level, both version codes and location are
	 * overwritten on the first call. versionCode comes from com.elvator.cloud and elvatorCode from
	 * com.elvator.phoneapp, each 0 when absent.
	 */
	public void init(Context context) {
		if (inited) {
			return;
		}
		if (PushFusion.isEmpty(imei)) {
			this.imei = getIMEI(context);
		}
		if (PushFusion.isEmpty(mac)) {
			this.mac = getMAC(context);
		}
		if (PushFusion.isEmpty(vendor)) {
			this.vendor = Build.MANUFACTURER;
		}
		if (PushFusion.isEmpty(brand)) {
			this.brand = Build.BRAND;
		}
		if (PushFusion.isEmpty(model)) {
			this.model = Build.MODEL;
		}
		this.root = isRooted();
		this.api = Build.VERSION.SDK_INT;
		this.versionCode = getVersion(context, "com.elvator.cloud");
		this.elvatorCode = getVersion(context, "com.elvator.phoneapp");
		// Both location helpers already catch their own exceptions and return 0, so this guard
		// only covers anything they let through.
		try {
			this.longitude = getGPSLongitude(context);
			this.latitude = getGPSLatitude(context);
		} catch (Exception e) {
		}
		
		inited = true;
	}
	
	public boolean isRoot() {
		return root;
	}
	
	/**
	 * Looks for an su file in six common binary directories and returns true at the first one
	 * found.
	 */
	public boolean isRooted() {
		String binPaths[] = {"/sbin/","/system/bin/","/system/xbin/","/data/local/xbin/","/data/local/bin/","/system/sd/xbin/"};
		for (String curPath : binPaths) {
			File f = new File(curPath + "su");
			if (f.exists()) {
				return true;
			}
		}
		return false;
	}
	
	public void setApi(int api) {
		this.api = api;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	public void setElvatorCode(int elvatorCode) {
		this.elvatorCode = elvatorCode;
	}
	
	public void setImei(String imei) {
		this.imei = imei;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}	
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public void setMac(String mac) {
		this.mac = mac;
	}
	
	public void setModel(String model) {
		this.model = model;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	
	/**
	 * fastjson builds the JSON from the object's getters, pretty-printed; call init first or the
	 * fields hold their defaults.
	 */
	public String toJSON() {
		return JSON.toJSONString(this, SerializerFeature.PrettyFormat);
	}
}
