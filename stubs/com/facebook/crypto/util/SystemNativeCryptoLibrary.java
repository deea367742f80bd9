// Stand-in for Facebook Conceal's SystemNativeCryptoLibrary (its native library can't load on a JVM): checks that javax.crypto has AES-GCM.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class SystemNativeCryptoLibrary {
    public static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static volatile boolean loaded;

    public void ensureCryptoLoaded() throws CryptoInitializationException {
        if (!loaded) {
            try {
                Cipher.getInstance(TRANSFORMATION);
            } catch (GeneralSecurityException e) {
                throw new CryptoInitializationException(e);
            }
            loaded = true;
        }
    }
}
