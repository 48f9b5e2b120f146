/*
 * A ringtone list row whose spoken text also plays the ringtone at its position through the owning
 * RingAndVolumeSettings. The last row stops and clears the owner's playing ringtone instead.
 */
package com.elvator.settings;

import com.elvator.common.ListItem;

final class RingItem extends ListItem {

	String label;
	int position;

	final RingAndVolumeSettings owner;

	RingItem(RingAndVolumeSettings owner, int position, String label) {
		this.owner = owner;
		this.label = label;
		this.position = position;
	}

	@Override
	protected final String getItem() {
		return label;
	}

	@Override
	protected final String getDescription() {
		return "";
	}

	@Override
	protected final String getSpeakString() {
		// 最后一项停止播放，其余项播放对应铃声
		if (position == owner.mItemList.size() - 1) {
			// The null check keeps a repeated selection of the last row from calling stop twice.
			if (owner.ringerTone != null) {
				owner.ringerTone.stop();
				owner.ringerTone = null;
			}
		} else {
			RingAndVolumeSettings.playRingtone(owner, position);
		}
		return label;
	}
}
