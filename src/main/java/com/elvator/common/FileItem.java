/*
 * Wraps a File as a list entry and picks its icon, description and spoken text from whether it is
 * a directory and from the file name's extension. An optional display name replaces the file name
 * as the title. Extension checks lowercase the name in the English locale, so "SONG.MP3" counts as
 * audio.
 */
package com.elvator.common;

import java.io.File;
import java.util.Locale;

final class FileItem extends ListItem {
	File file;
	String displayName;
	
	public FileItem(File file) {
		this.file = file;
		displayName = null;
	}
	
	public FileItem(File file, String displayName) {
		this.file = file;
		this.displayName = displayName;
	}
	
	public static boolean isAudioFile(String fileName) {
		String lowerName = fileName.toLowerCase(Locale.ENGLISH);
		return lowerName.endsWith(".mp3") || lowerName.endsWith(".wav") || lowerName.endsWith(".m4a") || lowerName.endsWith(".3gp") || lowerName.endsWith(".amr");
	}
	
	public static boolean isTextFile(String fileName) {
		String lowerName = fileName.toLowerCase(Locale.ENGLISH);
		return lowerName.endsWith(".txt");
	}
	
	public static boolean isContactFile(String fileName) {
		String lowerName = fileName.toLowerCase(Locale.ENGLISH);
		return lowerName.endsWith(".vcf");
	}
	
	@Override
	protected final int getIconResourceId() {
		// isDirectory is queried on every call, so the result follows the file's current state on
		// disk.
		if(file.isDirectory()) {
			return IconIds.folder;
		} else {
			String name = getItem();
			if(isTextFile(name)) {
				return IconIds.text;
			} else if(isAudioFile(name)) {
				return IconIds.audio;
			} else {
				// Files that are neither text nor audio, including .vcf files, get 0, meaning no
				// icon resource.
				return 0;
			}
		}
	}
	
	@Override
	protected final String getDescription() {
		if(file.isDirectory()) {
			// A directory with a display name shows its absolute path as the description, and one
			// without shows the generic directory label.
			return displayName != null ? file.getAbsolutePath() : "目录";
		} else {
			String name = getItem();
			if(isAudioFile(name)) {
				return "音乐文件";
			} else if(isTextFile(name)) {
				return "书目文件";
			} else {
				// Other files show their last-modified time, formatted by AppUtils.formatDate.
				return "其它文件/" + AppUtils.formatDate(file.lastModified());
			}
		}
	}
	
	@Override
	protected final String getItem() {
		return displayName != null ? displayName : file.getName();
	}
	
	@Override
	protected final String getSpeakString() {
		StringBuilder sb = new StringBuilder();
		if(file.isDirectory()) {
			if(displayName != null)
				sb.append(displayName);
			else
				sb.append("目录").append(file.getName());
		} else {
			// Files speak the real file name even when a display name is set, followed by the
			// formatted size.
			sb.append(file.getName());
			sb.append(",大小").append(AppUtils.formatSize(file.length()));
		}
		
		return sb.toString();
	}
}
