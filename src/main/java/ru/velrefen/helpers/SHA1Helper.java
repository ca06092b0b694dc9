/*
 * Computes a SHA-1 digest of a UTF-8 string or of raw bytes and returns it as lowercase
 * hexadecimal: 40 characters for the 20-byte digest.
 */
package ru.velrefen.helpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Helper {

    public static String getHash(String str) {
        byte[] hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.reset();
            hash = md.digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return convertToHex(hash);
    }

    public static String getHash(byte[] bytes) {
        byte[] hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.reset();
            hash = md.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return convertToHex(hash);
    }

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // The unsigned shift plus the mask gives the high nibble even for negative bytes. For
            // example, byte 0xAF gives 0xA, written 'a', then the low nibble 0xF is written 'f',
            // producing "af".
            int halfByte = (b >>> 4) & 0x0F;
            int twoHalves = 0;
            do {
                buf.append((halfByte >= 0 && halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                halfByte = b & 0x0F;
            } while (twoHalves++ < 1);
        }
        return buf.toString();
    }
}
