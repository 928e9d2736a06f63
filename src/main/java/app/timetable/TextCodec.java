package app.timetable;

import java.nio.charset.StandardCharsets;

/**
 * Hex text of bytes, as AesCipher writes its cipher text and the match database stores its
 * results (hex of the UTF-8 text).
 */
public final class TextCodec {
    private TextCodec() {
    }

    public static byte[] fromHex(String hex) {
        // An odd-length string drops its last character: "ab1" gives one byte. A character that is
        // not hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // "ff" parses to 255 and is stored as the byte -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a negative byte as unsigned, so -1 becomes "ff" and toHex(fromHex(h))
            // gives back h in lower case.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String decode(String hex) {
        // Bytes that are not valid UTF-8 become replacement characters rather than an exception.
        return new String(fromHex(hex), StandardCharsets.UTF_8);
    }
}
