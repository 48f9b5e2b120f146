/*
 * Routes download and check messages to a DmSetting. Message 1000 stores the current DownloadInfo,
 * and the later finish (1) or error (3) message hands it over and clears it, so 1000 must arrive
 * first. Message 1100 applies check results to an AutoCheckManager, and message 1200 asks
 * DmSetting to check conditions.
 */
package com.elvator.settings;

import android.os.Message;

import com.elvator.settings.subsettings.AutoCheckManager;
import com.elvator.tools.tasks.DownloadInfo;

import java.util.List;

final class DownloadMessageHandler extends WeakHandler<DmSetting> {
    /**
     * Null before a 1000 message and after each finish or error, in which case DmSetting receives
     * null.
     */
    private DownloadInfo downloadInfo = null;

    public DownloadMessageHandler(DmSetting dmSetting) {
        super(dmSetting);
    }

    @Override
    protected final void onMessage(final Message message, final DmSetting dmSetting) {
        switch (message.what) {
            case 1: // finished one downloadInfo task
                dmSetting.onDownloadComplete(downloadInfo);
                downloadInfo = null;
                break;

            case 2: // updated loading percent
                DmSetting.speakMessage("已下载百分之" + message.arg1);
                break;
            case 3: // error
                dmSetting.onDownloadFailed(downloadInfo);
                downloadInfo = null;
                break;
            case 1000:
                downloadInfo = (DownloadInfo) message.obj;
                break;
            case 1100:
                // obj must be an Object array holding the result list followed by the
                // AutoCheckManager.
                Object[] obj = (Object[])message.obj;
                List results = (List)obj[0];
                AutoCheckManager autoCheckManager = (AutoCheckManager)obj[1];
                autoCheckManager.applyCheckResults(results);
                break;
            case 1200:
                dmSetting.onConditionCheck();
                break;
            default:
                break;
        }
    }
}
