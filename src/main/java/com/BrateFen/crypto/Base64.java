/*
 * Converts between byte arrays and standard Base64 text, using the A–Z, a–z, 0–9, '+', '/'
 * alphabet with '=' padding. encode packs each three bytes into a 24-bit integer and emits four
 * 6-bit alphabet characters, then pads a one- or two-byte tail. decode reverses this: decodeInto
 * maps each character with decodeChar and writes the recovered bytes into a ByteArrayOutputStream.
 */
package com.BrateFen.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();


    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        int end = len - 3;
        int i = start;
        int n = 0;

        // Handles only full three-byte groups; end = len - 3 keeps i + 2 inside the array. An
        // empty array skips the loop and both tail cases, giving an empty string.
        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 0x0ff) << 8) |
                    (((int) data[i + 2]) & 0x0ff);

            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append(ALPHABET[d & 63]);

            i += 3;

            if (n++ >= 14) {
                n = 0;
            }
        }

        // Two leftover bytes give three characters and one '='. For example, 0x4D, 0x61 form d =
        // 0x4D6100, whose 6-bit groups 19, 22 and 4 produce "TWE=".
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 255) << 8);

            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;

            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append("==");
        }

        return buf.toString();
    }


    /**
     * Returns the 6-bit index of a Base64 character. '=' counts as 0, so padding adds no bits; any
     * other character outside the alphabet throws RuntimeException.
     */
    private static int decodeChar(char code) {
        int charAt;
        if (code >= 'A' && code <= 'Z') {
            charAt = code - 'A';
        } else if (code >= 'a' && code <= 'z') {
            charAt = 26 + (code - 'a');
        } else if (code >= '0' && code <= '9') {
            charAt = (26 + 26) + (code - '0');
        } else {
            switch (code) {
                case '+':
                    charAt = 62;
                    break;
                case '/':
                    charAt = 63;
                    break;
                case '=':
                    charAt = 0;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + code);
            }
        }
        return charAt;
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeInto(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return decodedBytes;
    }

    private static void decodeInto(String base64Data, OutputStream ous) throws IOException {
        char[] chars = base64Data.toCharArray();
        int len = chars.length;
        int i = 0;
        while (true) {
            // Characters at or below the space character are skipped only between four-character
            // groups. A group must be contiguous and complete: whitespace inside it makes
            // decodeChar throw, and a short final group indexes past the array.
            if (len <= i || chars[i] > ' ') {
                if (i == len) {
                    return;
                }
                int inbuf = (decodeChar(chars[i]) << 18) + (decodeChar(chars[i + 1]) << 12) + (decodeChar(chars[i + 2]) << 6) + decodeChar(chars[i + 3]);
                ous.write((byte) (inbuf >> 16));
                // '=' in the third place means one byte and in the fourth place two. For "TWE=",
                // inbuf is 0x4D6100, so 0x4D and 0x61 are written; anything after a padded group
                // is ignored.
                if (chars[i + 2] == '=') {
                    return;
                }
                ous.write((byte) (inbuf >> 8));
                if (chars[i + 3] == '=') {
                    return;
                }
                ous.write((byte) inbuf);
                i += 4;
            } else {
                i++;
            }
        }
    }

}
