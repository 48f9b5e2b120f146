/*
 * Version-number row of the device info list. Its spoken text is the title, a comma, and then the
 * description with its first space replaced by " [n1]".
 */
package com.elvator.settings;

import com.elvator.common.CmdItem;

final class SystemSettingActivity$5$1 extends CmdItem
{
    final SystemSettingActivity$5 owner;

    SystemSettingActivity$5$1(SystemSettingActivity$5 owner, String title, String description)
    {
        super(0, title, description);
        this.owner= owner;
    }

    @Override
    protected final String getSpeakString()
    {
        return getItem() + "," + getDescription().replaceFirst(" ", " [n1]");
    }
}
