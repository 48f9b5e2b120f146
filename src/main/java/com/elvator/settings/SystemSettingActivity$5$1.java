package com.elvator.settings;

import com.elvator.common.CmdItem;

/**
 * Device-info row whose speech inserts the [n1] tag after the first space of the version text.
 */
final class SystemSettingActivity$5$1 extends CmdItem
{
    final SystemSettingActivity$5 owner;

    SystemSettingActivity$5$1(SystemSettingActivity$5 systemsettingactivity5, String s, String s1)
    {
        super(0, s, s1);
        owner= systemsettingactivity5;
    }

    @Override
    protected final String getSpeakString()
    {
        return getItem() + "," + getDescription().replaceFirst(" ", " [n1]");
    }
}
