package com.elvator.speech;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the AIDL interface of the phone app's speech service (com.elvator.phoneapp,
 * bound by the action "com.elvator.phoneapp.SpeakServiceForApp"). It holds only the calls this
 * app makes: speech and earcons, the phone app's settings store, its version flag and the
 * automation tasks it runs for the settings app.
 */
public interface ISpeakService extends IInterface {

	/**
	 * @param queueMode TextToSpeech.QUEUE_ADD to speak after what is being said,
	 *                  TextToSpeech.QUEUE_FLUSH to cut it off
	 */
	void speak(String text, int queueMode) throws RemoteException;

	void stop() throws RemoteException;

	boolean isSpeaking() throws RemoteException;

	void playEffect(int effectId, float pitch) throws RemoteException;

	int getInt(String key, int defValue) throws RemoteException;

	void putInt(String key, int value) throws RemoteException;

	String getString(String key, String defValue) throws RemoteException;

	void putString(String key, String value) throws RemoteException;

	boolean getBoolean(String key, boolean defValue) throws RemoteException;

	void putBoolean(String key, boolean value) throws RemoteException;

	/** Writes the settings to the phone app's storage. */
	void commit() throws RemoteException;

	/** Makes the phone app's other parts take up the settings just written. */
	void syncSettings() throws RemoteException;

	/** Rereads one group of settings (4: the settings restored through the provider). */
	void reload(int type) throws RemoteException;

	/** 1: back up the settings, 2: restore the backup, 3: restore the defaults. */
	void setOperationType(int type) throws RemoteException;

	/** Runs one UI automation step given as JSON; 0 means done. */
	int executeTask(String json) throws RemoteException;

	/** 1: turn touch exploration on, 2: off; 1 means done. */
	int setTouchExploreMode(int mode) throws RemoteException;

	boolean isEvaluationVersion() throws RemoteException;
}
