/*
 * Keeps one zero-length byte array as a private constant, shared by the class.
 */
package com.adsdk.core.lib.callback;

public class EmptyBytes {
    private static final byte[] EMPTY = new byte[0];
}
