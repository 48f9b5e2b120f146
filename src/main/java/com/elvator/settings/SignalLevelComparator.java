/*
 * Orders Wi-Fi ScanResult objects by the signal level from WifiSettingActivity.getSignalLevel,
 * strongest first. The arguments are swapped in the compare call for this. Elements that are not
 * ScanResult objects throw ClassCastException.
 */
package com.elvator.settings;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class SignalLevelComparator implements java.util.Comparator<Object> 
{
	final WifiSettingActivity activity;
	
	SignalLevelComparator(WifiSettingActivity activity)
	{
		this.activity = activity;
	}
	
	// 信号强的排在前面
	public final int compare(Object w1, Object w2) 
	{
		ScanResult scanResult1 = (ScanResult) (w1);
		ScanResult scanResult2 = (ScanResult) (w2);
		return Integer.compare(WifiSettingActivity.getSignalLevel(scanResult2.level), WifiSettingActivity.getSignalLevel(scanResult1.level));
	}
}
