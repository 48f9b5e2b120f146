/*
 * Gathers device and install facts (location, device id, MAC, build info, root indicators,
 * installed app versions) into one singleton and serialises it as pretty-printed JSON with
 * fastjson. Static helpers each read a single value and fall back to a default when it cannot be
 * read; init copies their results into the instance fields. Only location is refreshed on every
 * init call; the remaining fields are filled once, after which inited blocks further updates.
 * toJSON relies on the filter to leave the singleton, the filter itself and the inited flag out of
 * the output.
 */
package com.elvator.support.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.elvator.device.StoragePaths;
import com.elvator.support.Fusion;

import java.io.File;

public class DeviceFeature {	

	/**
	 * Uses the passive provider's last known fix, so no new location request is made; returns 0
	 * when there is no fix or any exception is thrown, such as a missing permission.
	 */
	public static double getGPSLatitude(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if(location != null) {
				return location.getLatitude();			
			}		
		} catch (Exception e) {
			
		}
		return 0;
	}

	public static double getGPSLongitude(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if(location != null) {
				return location.getLongitude();
			}		
		} catch (Exception e) {
			
		}
		return 0;
	}
	
	@SuppressLint("MissingPermission")
	public static String getIMEI(Context context) {
		return StoragePaths.getDeviceId2(context);
	}

	public static DeviceFeature getInstance() {
		return instance;
	}

	/**
	 * Falls back to twelve 'f' characters when the Wi-Fi service or its connection info is
	 * unavailable.
	 */
	public static String getMAC(Context context) {
		WifiManager wifiManager = null;
		if ((wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE)) == null) {
			return "ffffffffffff";
		}
		@SuppressLint("MissingPermission") WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			return wifiInfo.getMacAddress();
		}
		return "ffffffffffff";
	}

	/**
	 * Returns 0 when the package is not installed, so callers cannot tell a missing app from a
	 * real version code of 0.
	 */
	public static int getVersion(Context context, String pack) {
		int version = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pack, 0);  
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return version;
	}

	public static String getVersionName(Context context, String pack) {
		// Default returned when the package is not installed.
		String version = "非稳定版";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pack, 0);  
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return version;
	}

	private static DeviceFeature	instance	= new DeviceFeature();

	private boolean	inited	= false;
	
	private String	imei;
	private String	mac;
	private double	longitude;
	private double	latitude;
	
	private boolean	root;
	private int	versionCode;
	private int	elvatorCode;
	private int	api;
	private String	vendor;
	private String	brand;
	private String	model;

	/**
	 * Returning true keeps a property; the three named properties are excluded from toJSON output.
	 */
	public static PropertyFilter filter = new PropertyFilter() {
		@Override
		public final boolean apply(Object object, String name, Object value) {
			if(!name.equals("filter") && !name.equals("instance") && !name.equals("inited")) {
				return true; 
			}
			return false;
		}
	};
	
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

	public void init(Context context) {
		// Location is read before the inited check, so every call refreshes it even after the
		// first full run.
		this.longitude = DeviceFeature.getGPSLongitude(context);
		this.latitude = DeviceFeature.getGPSLatitude(context);
		if (inited) {
			return;
		}
		// Empty checks keep values already supplied through the setters before the first init.
		if (Fusion.isEmpty(imei)) {
			this.imei = DeviceFeature.getIMEI(context);
		}
		if (Fusion.isEmpty(mac)) {
			this.mac = DeviceFeature.getMAC(context);
		}
		if (Fusion.isEmpty(vendor)) {
			this.vendor = Build.MANUFACTURER;
		}
		if (Fusion.isEmpty(brand)) {
			this.brand = Build.BRAND;
		}
		if (Fusion.isEmpty(model)) {
			this.model = Build.MODEL;
		}
		this.root = this.isRooted();
		this.api = Build.VERSION.SDK_INT;
		// versionCode holds the cloud app's version and elvatorCode another app's, each 0 when
		// that package is absent.
		this.versionCode = DeviceFeature.getVersion(context, "com.elvator.cloud");
		this.elvatorCode = DeviceFeature.getVersion(context, "com.elvator.phoneapp");
		inited = true;
	}

	public boolean isRoot() {
		return root;
	}

	/**
	 * True as soon as any of the six su paths exists; it only checks that a file exists and does
	 * not execute anything.
	 */
	public boolean isRooted() {
		String[] paths = { "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
				"/system/sd/xbin/su" };
		for (String path : paths) {
			if (new File(path).exists()) {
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
	
	public String toJSON() {
		return JSON.toJSONString(this, filter, SerializerFeature.PrettyFormat);
	}
	
}
