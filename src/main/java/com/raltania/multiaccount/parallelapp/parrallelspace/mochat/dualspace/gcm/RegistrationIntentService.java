package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;

/**
 * Gets a GCM token for the sender id and marks it stored in the "skylight" prefs, so a later
 * token refresh does not register again.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    /**
     * IntentService runs this on a worker thread, so the blocking network call in getToken can
     * stay here. It must not move to the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.i("RegIntentService", "GCM Registration Token: " + token);
            // Reached only when getToken returned without throwing. On any exception isToken stays
            // unset.
            getSharedPreferences("skylight", MODE_PRIVATE).edit().putBoolean("isToken", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
