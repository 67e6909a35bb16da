package com.galvivo.request.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key material for response security: plain constants joined with the seed and the device id,
 * hashed with SHA-256 (hex).
 */
public class SafeKeyGenerator {
    /**
     * Readable constants passed in as k1 through k4. The result depends on the order they are
     * given in, because the parts are concatenated.
     */
    public static final String K1 = "home";
    public static final String K2 = "tag";
    public static final String K3 = "list";
    public static final String K4 = "v2";

    public static String getStringFromK1K2K3K4(String k1, String k2, String k3, String k4, String seed, String deviceId) {
        // Parts are joined with no separator, so k1 "ho" with k2 "met" and k1 "home" with k2 "t"
        // build the same input and the same hash.
        return sha256(k1 + k2 + k3 + k4 + seed + deviceId);
    }

    public static String getEncryKeyFromSafeCode(String safeCode) {
        return sha256(safeCode);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two lowercase hex digits, with %02x padding values below 16, so
            // the 32-byte digest gives 64 characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected; it is
            // rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
