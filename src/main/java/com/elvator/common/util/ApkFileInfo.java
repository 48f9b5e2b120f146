package com.elvator.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * APK文件信息: the package name an APK file declares and the file's size.
 */
public final class ApkFileInfo {
	private final File file;
	private final String packageName;

	private ApkFileInfo(File file, String packageName) {
		this.file = file;
		this.packageName = packageName;
	}

	/**
	 * A file that is missing or no APK gives a null package name.
	 */
	public static ApkFileInfo load(Context context, String path) {
		// Reads the file's manifest without installing it; flags 0 ask for no extra parts.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return new ApkFileInfo(new File(path), info == null ? null : info.packageName);
	}

	public String getPackageName() {
		return packageName;
	}

	public long getFileSize() {
		// 0 when the file does not exist.
		return file.length();
	}

	public boolean delete() {
		return file.delete();
	}
}
