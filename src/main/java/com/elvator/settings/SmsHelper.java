/*
 * Sends text messages that may be longer than one SMS and reports the send result to the user, and
 * decides whether an APK archive on disk holds a newer version than the installed package of the
 * same name. The send path splits the message, attaches status intents to the last part only,
 * registers a one-shot receiver for the sent broadcast, and then hands the parts to the platform
 * SMS manager. The two intent lists and the success flag are static and shared by every send. The
 * archive check reads the package name through the hidden platform parser by reflection, then
 * compares version codes against the installed package list.
 */
package com.elvator.settings;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.elvator.common.AppUtils;
import com.elvator.common.SpeechManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SmsHelper
{
    /**
     * Sent intents for the current send, indexed like the parts list. Every call reuses this list
     * and clears it first, so a new send replaces the previous send's entries.
     */
    static ArrayList<PendingIntent> sentIntents = new ArrayList<>();

    /**
     * Delivery intents, kept in step with sentIntents: the same length, with a non-null entry only
     * at the last index.
     */
    static ArrayList<PendingIntent> deliveredIntents = new ArrayList<>();

    // Set once the success notice for the current message has been shown
    static boolean resultHandled = false;

    /**
     * Splits the message into SMS-sized parts and sends them as one multipart message. The user
     * learns the outcome only through the receiver registered here, as a toast and a spoken
     * notice.
     */
    static void sendLongSms(final Context context, String destination, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> divideMessage = smsManager.divideMessage(message);
        sentIntents.clear();
        deliveredIntents.clear();
        // Only the last part reports sent/delivered status
        for (int i = 0; i < divideMessage.size(); i++) {
            // True only on the last iteration; a message split into 3 parts gives the lists [null,
            // null, intent], so one SMS_SENT broadcast is expected per send.
            if (divideMessage.size() == i + 1) {
                sentIntents.add(PendingIntent.getBroadcast(context, 0, new Intent("SMS_SENT"), 0));
                deliveredIntents.add(PendingIntent.getBroadcast(context, 0, new Intent("SMS_DELIVERED"), 0));
            } else {
                sentIntents.add(null);
                deliveredIntents.add(null);
            }
        }
        // A new receiver is registered on every send and unregisters itself once it has handled
        // the result for that send.
        AppUtils.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // The platform sets the result code on the SMS_SENT broadcast; each known code
                // gets its own toast and spoken text, and unknown codes fall to the default
                // notice.
                switch (getResultCode())
                {
                // The flag stops the success notice from being repeated.
                case Activity.RESULT_OK:
                    if (!resultHandled) {
                        resultHandled = true;
                        Toast.makeText(AppUtils.appContext, "短信已发送！", Toast.LENGTH_SHORT).show();
                        SpeechManager.getInstance().speak("短信已发送");
                    }
                    break;
                // Failures are not guarded by the flag.
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Toast.makeText(AppUtils.appContext, "短信发送失败，请检查收件人后再试！", Toast.LENGTH_SHORT).show();
                    SpeechManager.getInstance().speak("短信发送失败，请检查收件人后再试！");
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    Toast.makeText(AppUtils.appContext, "短信内容为空，发送失败！", Toast.LENGTH_SHORT).show();
                    SpeechManager.getInstance().speak("短信内容为空，发送失败！");
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Toast.makeText(AppUtils.appContext, "短信发送失败，没有信号，请检查手机卡是否正确插入！", Toast.LENGTH_SHORT).show();
                    SpeechManager.getInstance().speak("短信发送失败，没有信号，请检查手机卡是否正确插入！");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Toast.makeText(AppUtils.appContext, "短信发送失败，您的手机处于飞行模式，请关闭飞行模式后再试!", Toast.LENGTH_SHORT).show();
                    SpeechManager.getInstance().speak("短信发送失败，您的手机处于飞行模式，请关闭飞行模式后再试!");
                    break;
                default:
                    Toast.makeText(AppUtils.appContext, "短信发送失败，请检查手机卡是否正确插入！", Toast.LENGTH_SHORT).show();
                    SpeechManager.getInstance().speak("短信发送失败，请检查手机卡是否正确插入！");
                    break;
                }
                // Makes the receiver one-shot: whatever the result code, it handles a single
                // broadcast and then stops listening.
                AppUtils.appContext.unregisterReceiver(this);
            }
        }
        , new IntentFilter("SMS_SENT"));
        // Reset after registration and before sending, so this send's success notice can show even
        // if an earlier send set the flag.
        resultHandled = false;
        smsManager.sendMultipartTextMessage(destination, null, divideMessage, sentIntents, deliveredIntents);
    }

    /**
     * Returns true when the archive parses, its package is not one of two excluded names, and no
     * matching available package is installed or the installed version code is lower than the
     * archive's. A failed parse or any exception gives false.
     */
    public static boolean isArchiveNewer(Context context, String path) {
        boolean ret = false;
        String packageName = null;
        File file = new File(path);
        try {
            // Parse the archive through the hidden PackageParser; older platforms use the
            // String constructor, newer ones the no-argument constructor
            Class clazz = Class.forName("android.content.pm.PackageParser");
            Class[] constructorParamTypes = new Class[] {
                String.class
            };
            Object[] args = null;
            Object parser = null;
            Constructor constructorParser = null;
            Method method = null;
            try {
                constructorParser = clazz.getConstructor(constructorParamTypes);
                args = new Object[] {
                    path
                };
                parser = constructorParser.newInstance(args);
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                method = clazz.getDeclaredMethod("parsePackage", new Class[] {
                    File.class, String.class, DisplayMetrics.class, Integer.TYPE
                });
                args = new Object[] {
                    file, path, metrics, Integer.valueOf(0)
                };
            }
            catch (NoSuchMethodException e) {
            }
            // A null constructor means the String constructor was not found, so the no-argument
            // constructor and the two-argument parsePackage are used instead.
            if (constructorParser == null) {
                parser = clazz.getConstructor().newInstance();
                method = clazz.getDeclaredMethod("parsePackage", new Class[] { File.class, Integer.TYPE});
                args = new Object[] { file, Integer.valueOf(0) };
            }
            // The parse result is used only to read its applicationInfo field for the package
            // name; the version code is read separately below.
            Object parsedPackage = method.invoke(parser, args);
            if (parsedPackage == null) {
                return false;
            }
            Field applicationInfoField = parsedPackage.getClass().getDeclaredField("applicationInfo");
            if (applicationInfoField.get(parsedPackage) != null) {
                ApplicationInfo info = (ApplicationInfo)applicationInfoField.get(parsedPackage);
                PackageManager pm = context.getPackageManager();
                if (info != null) {
                    packageName = info.packageName;
                    // The version code comes from the public archive reader; if that reader
                    // returns null, the method returns false.
                    PackageInfo pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                    int archiveVersion = 0;
                    if (pi != null) {
                    	archiveVersion = pi.versionCode;
                    } else {
                    	return false;
                    }
                    
                	// These two packages are never reported as newer, whatever their versions.
                	if ("com.elvator.phoneapp".equals(packageName) || 
                			"com.elvator.settings".equals(packageName)) {
                		return false;
                	}
                	
                    List<PackageInfo> pis = context.getPackageManager().getInstalledPackages(0);
                    
                	// The first installed package that has a matching name and that AppUtils
                	// reports available decides the result: installed 5 against archive 6 gives
                	// true, and 6 against 6 gives false. A matching package that is not available
                	// is skipped.
                	for (PackageInfo p : pis) {
                		if (packageName.equals(p.packageName) &&
                				AppUtils.isAppAvailable(context, p.packageName)) {
                			if (p.versionCode < archiveVersion) {
                				return true;
                			} else {
                				return false;
                			}
                		}
                	}
                	// Reached when no matching available package is installed, so the archive
                	// counts as newer.
                	return true;
                } else {
                    return false;
                }
            } else {
                return false;	
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // ret is never changed, so this false is returned only after an exception.
        return ret;
    }
}
