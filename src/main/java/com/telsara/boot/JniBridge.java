/*
 * Declares the one-method callback through which the game's native code hands string messages to
 * the Java side.
 */
package com.telsara.boot;

/**
 * The callback that the game's native code calls with its messages.
 */
public interface JniBridge {
    void onJniCall(String message);
}
