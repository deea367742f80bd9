// Stand-in for Facebook Conceal's SharedPrefsBackedKeyChain (its native library can't load on a JVM): an AES key made once and kept in SharedPreferences.
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.exception.KeyChainException;

import java.security.SecureRandom;

/**
 * Returns one cipher key per app: the first call saves 16 random bytes Base64-encoded in
 * preferences, and later calls decode and return them, locked so concurrent first calls agree.
 */
public class SharedPrefsBackedKeyChain {
    private static final String PREFS = "crypto";
    private static final String CIPHER_KEY = "cipher_key";
    private static final int KEY_LENGTH = 16;

    private final SharedPreferences prefs;

    public SharedPrefsBackedKeyChain(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public byte[] getCipherKey() throws KeyChainException {
        synchronized (SharedPrefsBackedKeyChain.class) {
            String stored = prefs.getString(CIPHER_KEY, null);
            if (stored != null) {
                return Base64.decode(stored, Base64.NO_WRAP);
            }
            byte[] key = new byte[KEY_LENGTH];
            new SecureRandom().nextBytes(key);
            prefs.edit().putString(CIPHER_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
            return key;
        }
    }
}
