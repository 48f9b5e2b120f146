package com.elvator.common;

import com.elvator.settings.R;

/**
 * Icons of file list entries.
 */
public final class IconIds {
	public static final int folder = R.drawable.ic_launcher_folder;
	public static final int text = R.drawable.icon_book;
	public static final int audio = R.drawable.ic_mp_song_playback;
}
