// Stand-in for Play services' InstanceID (no token server here): a token made on this device from
// the sender id, the scope and a random id kept for the app's process.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {
    private static final InstanceID INSTANCE = new InstanceID();
    private final String id = UUID.randomUUID().toString();

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * options is ignored and no server is asked, unlike the library.
     */
    public String getToken(String authorizedEntity, String scope, Bundle options) {
        return id + ":" + authorizedEntity + ":" + scope;
    }
}
