package com.ralrobex.boost.cacheclear.clean.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the text columns of the bundled databases. The same key and text always give the same
 * cipher text, so an encoded value can be looked up by SQL equality. The output is Base64 of a
 * 16-byte tag followed by the AES-CTR encoded UTF-8 text; the tag is an HMAC of the text and also
 * serves as the counter's start. decrypt checks the tag, so it throws on anything encrypt did not
 * make with the same key.
 */
public final class KeyCipher {

    private static final int TAG_LENGTH = 16;

    private KeyCipher() {
    }

    public static String encrypt(String key, String text) throws Exception {
        byte[][] keys = deriveKeys(key);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] tag = tag(keys[1], plain);
        byte[] body = crypt(Cipher.ENCRYPT_MODE, keys[0], tag, plain);
        byte[] out = new byte[TAG_LENGTH + body.length];
        System.arraycopy(tag, 0, out, 0, TAG_LENGTH);
        System.arraycopy(body, 0, out, TAG_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        if (in.length < TAG_LENGTH) {
            throw new GeneralSecurityException("not a cipher text");
        }
        byte[][] keys = deriveKeys(key);
        byte[] tag = Arrays.copyOfRange(in, 0, TAG_LENGTH);
        byte[] plain = crypt(Cipher.DECRYPT_MODE, keys[0], tag, Arrays.copyOfRange(in, TAG_LENGTH, in.length));
        if (!MessageDigest.isEqual(tag, tag(keys[1], plain))) {
            throw new GeneralSecurityException("not a cipher text");
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Splits the SHA-256 of the key into a 16-byte AES key and a 16-byte HMAC key.
     */
    private static byte[][] deriveKeys(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new byte[][]{Arrays.copyOfRange(hash, 0, 16), Arrays.copyOfRange(hash, 16, 32)};
    }

    private static byte[] tag(byte[] macKey, byte[] plain) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(macKey, "HmacSHA256"));
        return Arrays.copyOf(mac.doFinal(plain), TAG_LENGTH);
    }

    private static byte[] crypt(int mode, byte[] aesKey, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
