/*
 * Shows the cloud-sync menu for one SyncType with three commands: back up, restore, and manage
 * backups. Clicks are routed by the item's command id. Backup runs the supplied IOnBackupHandler,
 * and restore opens the backup list through SyncHelper with the IOnRecoverHandler; both require a
 * logged-in account, while managing backups does not.
 */
package com.elvator.support.auth.sync;

import com.elvator.common.CmdItem;
import com.elvator.common.ListItem;
import com.elvator.support.Fusion;
import com.elvator.support.R;
import com.elvator.support.auth.DAuth;
import com.elvator.support.ui.CommandListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public class SyncFragment extends CommonListFragment {
    private final IOnBackupHandler backupHandler;
    private final IOnRecoverHandler recoverHandler;
    private final SyncType syncType;

    /**
     * The two handlers are stored without a null check, and backupHandler is called directly when
     * backup is chosen.
     */
    public SyncFragment(final CommonListActivity activity, final SyncType type, final IOnRecoverHandler recoverHandler,
                        final IOnBackupHandler backupHandler) {
        super(activity);

        syncType = type;
        this.recoverHandler = recoverHandler;
        this.backupHandler = backupHandler;
    }

    @Override
    public void fillListView(List<ListItem> list) {
        // The ids 0, 1 and 2 given here are the cmdStrId values that onCmdItemClicked switches on.
        list.add(new CommandListItem(0, mActivity.getString(R.string.item_backup)));
        list.add(new CommandListItem(1, mActivity.getString(R.string.item_recover), "可从最近5次备份的数据中选择一个进行恢复"));
        list.add(new CommandListItem(2, mActivity.getString(R.string.item_list_sync_manage)));
    }

    @Override
    public String getPromptText() {
        return syncType.getName() + "云同步界面";
    }

    @Override
    public void onCmdItemClicked(CmdItem item) {
        // Unknown ids fall to default and do nothing.
        switch (item.cmdStrId) {
            case 0:
                // 云备份
                if (DAuth.isLogin()) {
                    backupHandler.run(syncType);
                } else {
                    Fusion.syncTTS("您需要登陆一个点明账户,之后才能进行同步" + syncType.getName());
                }
                break;
            case 1:
                // 云恢复
                if (DAuth.isLogin()) {
                    SyncHelper.jumpToListForSync(mActivity, syncType, recoverHandler);
                } else {
                    Fusion.syncTTS("您需要登陆一个点明账户,之后才能进行同步");
                }
                break;
            case 2:
                // 管理云备份
                SyncHelper.jumpToListForDelete(mActivity, syncType);
                break;
            default:
                break;
        }
        // Runs after every case, including default and the not-logged-in paths.
        super.onCmdItemClicked(item);
    }
}
