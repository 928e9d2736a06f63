/*
 * Encrypts and decrypts strings with AES, passing ciphertext around as hex text through TextCodec.
 * Each public call first runs initKey, which turns the fixed key string into a 16-byte AES key
 * held in static fields. Any failure is printed and reported to the caller as a null return.
 */
package app.timetable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {
    private static String secretKey = "REPLACE_WITH_SECRET_KEY";
    private static SecretKeySpec keySpec;
    private static byte[] keyBytes;

    /**
     * Expects the hex form produced by encrypt; the decrypted bytes become a String in the
     * platform's default charset, while encrypt encodes with UTF-8.
     */
    public static String decrypt(String strToDecrypt) {
        try {
            initKey();
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(TextCodec.fromHex(strToDecrypt)));
        } catch (Exception e) {
            System.out.println("Error while decrypting: " + e.toString());
        }
        return null;
    }

    /**
     * Returns hex of the PKCS5-padded ciphertext, or null if the input is null or anything else
     * fails.
     */
    public static String encrypt(String strToEncrypt) {
        try {
            initKey();
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return TextCodec.toHex(cipher.doFinal(strToEncrypt.getBytes("UTF-8")));

        } catch (Exception e) {
            System.out.println("Error while encrypting: " + e.toString());
        }
        return null;
    }

    public static void initKey() {
        try {
            keyBytes = secretKey.getBytes("UTF-8");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            keyBytes = sha.digest(keyBytes);
            // SHA-1 yields 20 bytes; truncating to 16 gives an AES-128 key, since AES accepts only
            // 16, 24 or 32 byte keys.
            keyBytes = Arrays.copyOf(keyBytes, 16);
            keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
