// Stand-in for Facebook Conceal's Crypto (its native library can't load on a JVM): AES-GCM streams via javax.crypto, random IV at the head, the Entity as associated data.
package com.facebook.crypto;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPrefsBackedKeyChain keyChain;
    private final SystemNativeCryptoLibrary nativeLibrary;

    public Crypto(SharedPrefsBackedKeyChain keyChain, SystemNativeCryptoLibrary nativeLibrary) {
        this.keyChain = keyChain;
        this.nativeLibrary = nativeLibrary;
    }

    public boolean isAvailable() {
        try {
            nativeLibrary.ensureCryptoLoaded();
            return true;
        } catch (CryptoInitializationException e) {
            return false;
        }
    }

    public OutputStream getCipherOutputStream(OutputStream cipherStream, Entity entity)
            throws IOException, CryptoInitializationException, KeyChainException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv, entity);
        // Unlike Conceal, which writes a version byte and a cipher id byte ahead of the IV, this
        // stub writes only the 12-byte IV, so neither can read the other's streams.
        cipherStream.write(iv);
        return new CipherOutputStream(cipherStream, cipher);
    }

    public InputStream getCipherInputStream(InputStream cipherStream, Entity entity)
            throws IOException, CryptoInitializationException, KeyChainException {
        byte[] iv = new byte[IV_LENGTH];
        new DataInputStream(cipherStream).readFully(iv);
        return new CipherInputStream(cipherStream, cipher(Cipher.DECRYPT_MODE, iv, entity));
    }

    private Cipher cipher(int mode, byte[] iv, Entity entity)
            throws CryptoInitializationException, KeyChainException {
        nativeLibrary.ensureCryptoLoaded();
        try {
            Cipher cipher = Cipher.getInstance(SystemNativeCryptoLibrary.TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"),
                    new GCMParameterSpec(TAG_BITS, iv));
            cipher.updateAAD(entity.getBytes());
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException(e);
        }
    }
}
