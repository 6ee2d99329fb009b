/*
 * Reports the result of the Umeng update check started in SettingActivity. When an update exists
 * it shows the agent's update notification; otherwise it shows a toast for no update, Wi-Fi only
 * or a timeout.
 */
package com.lorlator.caller.person;

import com.lorlator.caller.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {

    final SettingActivity activity;

    UpdateResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
        // Any status outside these four cases is ignored without a message.
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateNotification(activity, updateInfo);
                break;
            case 1: // has no update
                ToastUtil.show(activity, "没有更新");
                break;
            case 2: // none wifi
                ToastUtil.show(activity, "没有wifi连接， 只在wifi下更新");
                break;
            case 3: // time out
                ToastUtil.show(activity, "连接超时");
                break;
        }
    }
}
