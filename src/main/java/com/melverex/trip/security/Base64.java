/*
 * Converts between bytes and standard Base64 text using the A-Z, a-z, 0-9, '+', '/' alphabet with
 * '=' padding. A static initializer fills both lookup tables once. encode maps each 3-byte group
 * to 4 characters and pads the tail. decode strips whitespace, checks length and alphabet, and
 * rebuilds bytes group by group, allowing padding only in the last group; it returns null instead
 * of throwing on malformed input.
 */
package com.melverex.trip.security;

/**
 * BASE64 utilities
 */

public final class Base64 {

    /**
     * Decode table.
     */
    private final static byte[] DECODE_TABLE = new byte[128];
    /**
     * Encode table.
     */
    private final static char[] ENCODE_TABLE = new char[64];

    static {
        // Every entry starts at -1, so any character not assigned below counts as invalid in
        // isBase64Char.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 0 ~ 25
        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        // 26 ~ 51
        for (int i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);


        // 52 ~ 61
        for (int i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Base64 encoding.
     *
     * @param data raw data
     *             byte array you want to encode
     * @return Base64 string of <tt>data</tt>,
     *         or null if <tt>data</tt> is null
     */
    public static String encode(byte[] data) {
        if (data == null)
            return null;

        // bits is a multiple of 8, so mod can only be 0, 8 or 16 and the two tail branches cover
        // every case; for example, 4 bytes give bits 32, sect 1, mod 8 and 8 output characters.
        int bits = data.length * 8;
        if (bits == 0) {
            return "";
        }

        int mod = bits % 24;
        int sect = bits / 24;

        int chars = mod == 0 ? sect * 4 : (sect + 1) * 4;

        char[] out = new char[chars];

        // Trace for "Man" (77, 97, 110): val1 19 'T', 6 | 1<<4 = 22 'W', 1 | 1<<2 = 5 'F', 110 &
        // 63 = 46 'u', giving "TWFu".
        for (int i = 0, index = 0, outIndex = 0; i < sect; i++) {
            byte raw1 = data[index++];
            byte raw2 = data[index++];
            byte raw3 = data[index++];

            byte b1 = (byte)(raw1 & 3);
            // the sign bit is cleared so that the shifted value stays a valid table index
            byte val1 = (raw1 & 128) == 0 ? (byte)(raw1 >> 2) : (byte)((raw1 >> 2) ^ 192);
            // The XOR masks clear the high bits that >> copies from a negative byte; for example,
            // raw2 = -1 gives -1 >> 4 = -1, and XOR 240 leaves 15.
            byte val2 = (raw2 & 128) == 0 ? (byte)(raw2 >> 4) : (byte)((raw2 >> 4) ^ 240);
            byte val3 = (raw3 & 128) == 0 ? (byte)(raw3 >> 6) : (byte)((raw3 >> 6) ^ 252);
            byte b4 = (byte)(raw2&15);

            out[outIndex++] = ENCODE_TABLE[val1];
            out[outIndex++] = ENCODE_TABLE[val2 | (b1 << 4)];
            out[outIndex++] = ENCODE_TABLE[val3 |  (b4 << 2)];
            out[outIndex++] = ENCODE_TABLE[raw3 &  63];
        }

        // 此处暂只处理8, 16两种bit长度的情况
        if (mod == 8) {
            // One leftover byte gives two characters and two '='; for example, "M" (77) gives 19
            // 'T' and 1<<4 = 16 'Q', so "TQ==".
            byte raw1 = data[data.length - 1];
            byte b1  = (byte)(raw1 & 3);
            byte val1 = (raw1 & 128) == 0 ? (byte)(raw1 >> 2) : (byte)((raw1 >> 2) ^ 192);

            out[out.length - 4] = ENCODE_TABLE[val1];
            out[out.length - 3] = ENCODE_TABLE[b1 << 4];
            out[out.length - 2] = '=';
            out[out.length - 1] = '=';
        } else if (mod == 16) {
            // Two leftover bytes give three characters and one '='; the last index uses only the
            // low 4 bits of the second byte, shifted left by 2.
            byte raw1 = data[data.length - 2];
            byte raw2 = data[data.length - 1];
            byte b1 = (byte)(raw1 & 3);
            byte b2 = (byte)(raw2 & 15);
            byte val1 = (raw1 & 128) == 0 ? (byte)(raw1 >> 2) : (byte)((raw1 >> 2) ^ 192);
            byte val2 = (raw2 & 128) == 0 ? (byte)(raw2 >> 4) : (byte)((raw2 >> 4) ^ 240);

            out[out.length - 4] = ENCODE_TABLE[val1];
            out[out.length - 3] = ENCODE_TABLE[val2 | (b1 << 4)];
            out[out.length - 2] = ENCODE_TABLE[b2 << 2];
            out[out.length - 1] = '=';
        }

        return new String(out);
    }

    /**
     * Check if the given character is a Base64 special character.
     *
     * @param c
     *            character
     * @return true if the given character is a Base64 special character,
     *         otherwise return false.
     */
    private static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Base64 decoding.
     *
     * @param base64Str
     *            Base64 string.
     * @return a new byte array that is the result of decoding <tt>base64Str</tt>
     *         or null if <tt>base64Str</tt> is null or not valid Base64
     */
    public static byte[] decode(String base64Str) {
        if (base64Str == null)
            return null;

        int j = 0;
        char[] arr = base64Str.toCharArray();

        if (arr != null) {
            for (char ch : arr) {
                // Space, CR, LF and tab are dropped by copying the other characters forward in
                // arr; j ends as the count kept, so only the first j entries are read afterwards.
                boolean b = (ch == 0x20 || ch == 0xD || ch == 0xA || ch == 0x9);

                if (!b) {
                    // drop whitespace, compacting the array in place
                    arr[j++] = ch;
                }
            }
        }

        int len = j;
        // After whitespace removal the input must be a whole number of 4-character groups.
        if (len % 4 != 0) {
            return null;
        }

        int sects = len / 4;

        // Empty or whitespace-only input decodes to an empty array.
        if (sects == 0) {
            return new byte[0];
        }

        byte[] out = new byte[sects * 3];

        int index = 0;

        // Every group but the last must be four alphabet characters; '=' fails here because it has
        // no decode-table entry.
        for (int i = 0; i < sects - 1; i++) {
            char ch0 = arr[index++];
            if(!isBase64Char(ch0))
                return null;
            char ch1 = arr[index++];
            if(!isBase64Char(ch1))
                return null;
            char ch2 = arr[index++];
            if(!isBase64Char(ch2))
                return null;
            char ch3 = arr[index++];
            if(!isBase64Char(ch3))
                return null;

            byte b1 = DECODE_TABLE[ch0];
            byte b2 = DECODE_TABLE[ch1];
            byte b3 = DECODE_TABLE[ch2];
            byte b4 = DECODE_TABLE[ch3];

            int outIndex = i * 3;
            // b3 >> 2 & 15 groups as (b3 >> 2) & 15, because a shift binds tighter than &.
            out[outIndex++] = (byte)(b1 << 2 | b2 >> 4);
            out[outIndex++] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
            out[outIndex++] = (byte)(b3 << 6 | b4);
        }

        int index0 = index++;
        char ch0 = arr[index0];
        if(!isBase64Char(ch0))
            return null;
        char ch1 = arr[index++];
        if(!isBase64Char(ch1))
            return null;
        byte b1 = DECODE_TABLE[ch0];
        byte b2 = DECODE_TABLE[ch1];

        index0 = index++;
        ch0 = arr[index0];
        ch1 = arr[index];
        // Four data characters decode like any other group. Otherwise the tail must be '==' (one
        // byte) or a data character then '=' (two bytes); any other mix, such as "=A", returns
        // null.
        if(isBase64Char(ch0)
                && isBase64Char(ch1)) {
            byte b3 = DECODE_TABLE[ch0];
            byte b4 = DECODE_TABLE[ch1];

            int outIndex = (sects - 1) * 3;

            out[outIndex++] = (byte)(b1 << 2 | b2 >> 4);
            out[outIndex++] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
            out[outIndex++] = (byte)(b3 << 6 | b4);
        } else if (isPadding(ch0) && isPadding(ch1)) {
            // Rejects bits that a one-byte tail cannot carry; "TQ==" passes because b2 = 16 has
            // low bits 0, and it yields 19 << 2 | 1 = 77.
            if((b2 & 15) != 0)
                return null;

            byte[] ret = new byte[(sects - 1) * 3 + 1];
            System.arraycopy(out, 0, ret, 0, (sects - 1) * 3);
            ret[ret.length - 1] = (byte)(b1 << 2 | b2 >> 4);
            return ret;
        } else if(!isPadding(ch0) && isPadding(ch1)) {
            byte b3 = DECODE_TABLE[ch0];
            // The low 2 bits of the third value must likewise be zero for a two-byte tail.
            if((b3&3) != 0)
                return null;

            byte[] ret = new byte[(sects - 1) * 3 + 2];
            System.arraycopy(out, 0, ret, 0, (sects - 1) * 3);
            ret[ret.length - 2] = (byte)(b1 << 2 | b2 >> 4);
            ret[ret.length - 1] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
            return ret;
        } else {
            return null;
        }

        return out;
    }

    /**
     * Check the given character whether is a Base64 character.
     * @param c character
     * @return true if is a Base64 character, otherwise return false.
     */
    private static boolean isBase64Char(char c) {
        // Guards the 128-entry table so that non-ASCII characters never index past its end.
        if(c >= 128)
            return false;

        return DECODE_TABLE[c] != -1;
    }
}
