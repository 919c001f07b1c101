// Stand-in for the support library's WakefulBroadcastReceiver, which the served support-v4 r7
// lacks: a plain BroadcastReceiver (no wake lock is held).
package android.support.v4.content;

import android.content.BroadcastReceiver;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
