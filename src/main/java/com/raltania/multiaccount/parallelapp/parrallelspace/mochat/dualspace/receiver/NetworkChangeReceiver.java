/*
 * Forwards network-change broadcasts to the screen that created this receiver. The constructor's
 * context is checked against SplashResponceActivity and ExitActivity, and that activity's
 * setNetworkdetail is called. The broadcast's own context and intent are ignored.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.ExitActivity;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.SplashResponceActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context context;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    /**
     * This constructor leaves the stored context null, so onReceive matches neither activity and
     * does nothing.
     */
    public NetworkChangeReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context instanceof SplashResponceActivity) {
            ((SplashResponceActivity) this.context).setNetworkdetail();
        } else if (this.context instanceof ExitActivity) {
            ((ExitActivity) this.context).setNetworkdetail();
        }
    }
}
