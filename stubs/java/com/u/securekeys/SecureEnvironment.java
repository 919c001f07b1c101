// Stand-in for the securekeys library's SecureEnvironment: a key counts as known when the SHA-256
// hex of its name is an entry of ProcessedMap. No entry is decoded: a known key answers with the
// promo API address from the system property "promo.api", an unknown key with "".
package com.u.securekeys;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SecureEnvironment {

    public static String getString(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            String hex = String.format("%064x", new BigInteger(1, hash));
            // Every known key gets this one address, unlike the library, which returns each key's
            // own value.
            return ProcessedMap.retrieve().containsKey(hex) ? System.getProperty("promo.api", "") : "";
        } catch (Exception e) {
            return "";
        }
    }
}
