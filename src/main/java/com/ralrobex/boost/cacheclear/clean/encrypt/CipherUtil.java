/*
 * Wraps KeyCipher encryption and decryption with the fixed key from getKey; when the cipher
 * throws, the trace is printed and the input comes back unchanged, so callers get a value instead
 * of an exception.
 */
package com.ralrobex.boost.cacheclear.clean.encrypt;

public class CipherUtil {
    public static final String TAG = CipherUtil.class.getSimpleName();

    private static final String getKey() {
        return "CIPHER_KEY_PLACEHOLDER";
    }

    public static String encrypt(String src) {
        try {
            return KeyCipher.encrypt(getKey(), src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    public static String decrypt(String src) {
        try {
            return KeyCipher.decrypt(getKey(), src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }
}
