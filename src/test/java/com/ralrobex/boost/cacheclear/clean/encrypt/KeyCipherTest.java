/*
 * Checks KeyCipher, which encodes the bundled databases' columns under a string key. Encryption
 * must be repeatable, reversible (empty text included) and different under another key. Decrypting
 * plain text, malformed text or another key's output must throw, and CipherUtil must pass failed
 * input back unchanged.
 */
package com.ralrobex.boost.cacheclear.clean.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The encoding of the bundled databases' package and path columns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyCipherTest {

    /**
     * Any fixed key works; the tests only compare results under this key and under a different
     * one.
     */
    private static final String KEY = "CIPHER_KEY_PLACEHOLDER";

    @Test
    public void encodingIsDeterministicAndReversible() throws Exception {
        // Two encryptions of the same text must be equal, which the stored columns rely on for
        // matching.
        String cipher = KeyCipher.encrypt(KEY, "com.tencent.mm");
        assertEquals(cipher, KeyCipher.encrypt(KEY, "com.tencent.mm"));
        assertNotEquals("com.tencent.mm", cipher);
        assertEquals("com.tencent.mm", KeyCipher.decrypt(KEY, cipher));
        assertEquals("/Tencent/QQfile_recv/.tmp", KeyCipher.decrypt(KEY, KeyCipher.encrypt(KEY, "/Tencent/QQfile_recv/.tmp")));
        // Empty text must survive the round trip as well.
        assertEquals("", KeyCipher.decrypt(KEY, KeyCipher.encrypt(KEY, "")));
        assertNotEquals(cipher, KeyCipher.encrypt("another key", "com.tencent.mm"));
    }

    @Test
    public void plainTextAndForeignCipherTextAreRejected() throws Exception {
        assertRejected(KEY, "/tencent/MicroMsg");
        assertRejected(KEY, "com.tencent.mm");
        // A short string in Base64 form that was not produced under this key.
        assertRejected(KEY, "QUJDRA==");
        // Text encrypted under KEY must not decrypt under a different key.
        assertRejected("another key", KeyCipher.encrypt(KEY, "com.tencent.mm"));
        // CipherUtil falls back to its input when KeyCipher throws.
        assertEquals("/tencent/MicroMsg", CipherUtil.decrypt("/tencent/MicroMsg"));
        assertEquals("com.tencent.mm", CipherUtil.decrypt(CipherUtil.encrypt("com.tencent.mm")));
    }

    /**
     * Passes only if decrypt throws. fail() throws an AssertionError, which is an Error and not an
     * Exception, so the catch block does not swallow it.
     */
    private static void assertRejected(String key, String text) {
        try {
            KeyCipher.decrypt(key, text);
            fail("decrypted " + text);
        } catch (Exception expected) {
        }
    }
}
