/*
 * A list item whose spoken text is the title prefix, the item, a comma, the description prefix,
 * then a comma and the description. When Fusion.PREF_TTS_LABLE_ENABLED is false, tags of one
 * letter plus digits such as [n1] are stripped first. For example, "[h1]Door" is spoken as "Door".
 */
package com.elvator.support.ui;

import com.elvator.common.ListItem;
import com.elvator.support.Fusion;

public abstract class BeanListItem extends ListItem {
	protected String descriptionPrefix = "";
	protected String titlePrefix = "";

	public String getDescriptionPrefix() {
		return descriptionPrefix;
	}

	public String getDescriptionTTS() {
		// A null description contributes nothing, not even the leading comma.
		return getDescription() != null ? (Fusion.PREF_TTS_LABLE_ENABLED ? ("," + getDescription())
				: ("," + (getDescription().replaceAll("\\[[a-zA-Z][0-9]{1,}\\]", "")))) : "";
	}

	protected String getItemTTS() {
		return Fusion.PREF_TTS_LABLE_ENABLED ? getItem() : getItem().replaceAll("\\[[a-zA-Z][0-9]{1,}\\]", "");
	}

	@Override
	protected String getSpeakString() {
		return titlePrefix + getItemTTS() + "," + descriptionPrefix + getDescriptionTTS();
	}

	public String getTitlePrefix() {
		return titlePrefix;
	}

	public void setDescriptionPrefix(String prefix) {
		descriptionPrefix = prefix;
	}

	public void setTitlePrefix(String titlePrefix) {
		this.titlePrefix = titlePrefix;
	}

}
