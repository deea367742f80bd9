// Stand-in for Facebook Conceal's CryptoInitializationException (its native library can't load on a JVM).
package com.facebook.crypto.exception;

public class CryptoInitializationException extends Exception {
    public CryptoInitializationException(Throwable cause) {
        super(cause);
    }
}
