// Stand-in for Facebook Conceal's KeyChainException (its native library can't load on a JVM).
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {
}
