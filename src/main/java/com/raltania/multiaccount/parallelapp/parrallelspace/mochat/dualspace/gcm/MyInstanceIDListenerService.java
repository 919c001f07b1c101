package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.gcm;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Starts registration again when the InstanceID token changes.
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    private SharedPreferences preference;

    /**
     * Called if InstanceID token is updated; starts the registration service
     * unless a token has already been stored.
     */

    @Override
    public void onTokenRefresh() {
        preference = getApplicationContext().getSharedPreferences(
                "skylight", MODE_PRIVATE);
        // The "isToken" flag in the "skylight" prefs means a token was already stored; when it is
        // absent, the stored value counts as false.
        if (!preference.getBoolean("isToken", false)) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }
}
