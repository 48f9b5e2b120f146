/*
 * Shows a list of voice setting choices, one row per element of the supplied array, with the given
 * prompt as the list's prompt text. Clicking a row hands the chosen setting to the refresh handler
 * and then returns to the previous screen. Each row speaks the setting's own speaking string
 * rather than its plain name.
 */
package com.elvator.support.tts;

import com.elvator.common.ListItem;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class InVoiceEnumSelectFragment extends CommonListFragment {
    private final String prompt;
    private final IVoiceSetting[] settingItems;

    public InVoiceEnumSelectFragment(CommonListActivity activity, IVoiceSetting[] items, String prompt, RefreshRequestHandler handler) {
        super(activity, handler);
        this.settingItems = items;
        this.prompt = prompt;
    }

    @Override
    public void fillListView(List<ListItem> lst) {
        for (final IVoiceSetting item : settingItems) {
            lst.add(new CommandListItem(item.getName(), new CommandListItem.OnClickedEvent() {
                @Override
                public void onClicked(CommandListItem mItem) {
                    // With no handler a click does nothing, not even navigating back; back() runs
                    // only after the handler has received the item.
                    if (handler != null) {
                        handler.onRefreshRequest(item);
                        mActivity.back();
                    }
                }
            }) {
                // Replaces the spoken row text with getSpeakingString(), e.g. InVoiceNumber.ALPHA
                // speaks "[n1]" plus its name plus ",123".
                @Override
                protected String getSpeakString() {
                    return item.getSpeakingString();
                }
            });
        }
    }

    @Override
    public String getPromptText() {
        return prompt;
    }
}
