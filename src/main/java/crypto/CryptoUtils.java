/*
 * encrypt and decrypt share cipher(), so both derive the same AES key from the key text, and
 * decrypt expects exactly the layout encrypt writes. Each encrypt call draws a fresh IV, so
 * encrypting the same text twice gives different output.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM under the SHA-256 of the key text. The result is Base64 of a random 12-byte IV followed
 * by the cipher text.
 */
public class CryptoUtils {
    public static final String KEY_SEED = "galvivo.response.seed";
    private static final int IV_SIZE = 12;

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        // GCM appends its 16-byte tag to the cipher text, so a 5-byte text seals to 21 bytes and
        // the output holds 12 + 21 = 33 bytes before Base64.
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // copyOf puts the IV first and pads the rest with zeros, which arraycopy then overwrites
        // with the sealed bytes.
        byte[] out = Arrays.copyOf(iv, IV_SIZE + sealed.length);
        System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        // The first 12 bytes are taken as the IV and the rest goes to doFinal. A wrong key or any
        // changed byte fails the tag check and throws.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_SIZE)).doFinal(in, IV_SIZE, in.length - IV_SIZE);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // Hashing turns key text of any length into exactly 32 bytes, which selects AES-256.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the GCM tag length in bits.
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
