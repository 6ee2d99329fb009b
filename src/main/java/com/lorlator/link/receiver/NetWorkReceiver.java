/*
 * Whenever a broadcast reaches this receiver and AppUtils.isNetworkAvailable reports a network, it
 * starts CallerService with the MODE extra set to RE_START_MODE. The intent's action is not
 * checked, and without a network the broadcast is ignored.
 */
package com.lorlator.link.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlator.caller.link.CallerService;
import com.lorlator.caller.link.Constants;
import com.lorlator.caller.util.AppUtils;

public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.isNetworkAvailable(context)) {
            Intent service = new Intent(context, CallerService.class);
            service.putExtra(Constants.MODE, Constants.RE_START_MODE);
            context.startService(service);
        }
    }
}
