/*
 * Reads a single aid string from a content provider whose URI is fixed once, when the class
 * initializes. The static field comes from an anonymous object whose toString fills a 60-byte
 * array and decodes it as UTF-8. Uri.parse then turns that text into the query target. readAid
 * queries that URI for the aid column and returns the first row's value, or null when there is no
 * cursor or no row, and it closes any cursor it receives on each of these paths.
 */
package app.deviceid;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import kotlin.text.Charsets;

public final class DeviceIdReader {
    // The provider URI is assembled at runtime from shifted integer constants.
    private static final Uri contentUri = Uri.parse(new Object() {
        // Scratch holder overwritten before each byte is computed; nothing reads it outside
        // toString.
        private int value;

        @Override
        public String toString() {
            // Every slot below is assigned. value >>> n is an unsigned shift, so the sign bits of
            // negative constants come in as zeros, and the byte cast keeps only the low 8 bits of
            // the shifted result.
            byte[] obfuscatedBytes = new byte[60];
            // Each stored byte is (c >>> n) truncated to 8 bits. For example, 0x41000000 >>> 24
            // gives 0x41, and 0x12345678 >>> 4 gives 0x01234567, which truncates to 0x67.
            value = -968760762;obfuscatedBytes[0] = (byte) (value >>> 25);
            value = 50640809;obfuscatedBytes[1] = (byte) (value >>> 7);
            value = 115407123;obfuscatedBytes[2] = (byte) (value >>> 20);
            value = 97562278;obfuscatedBytes[3] = (byte) (value >>> 18);
            value = 23897560;obfuscatedBytes[4] = (byte) (value >>> 13);
            value = 115460816;obfuscatedBytes[5] = (byte) (value >>> 20);
            value = 1962715617;obfuscatedBytes[6] = (byte) (value >>> 24);
            value = 975737713;obfuscatedBytes[7] = (byte) (value >>> 24);
            value = 19871537;obfuscatedBytes[8] = (byte) (value >>> 16);
            value = 93824664;obfuscatedBytes[9] = (byte) (value >>> 15);
            value = 10895026;obfuscatedBytes[10] = (byte) (value >>> 12);
            value = 97367797;obfuscatedBytes[11] = (byte) (value >>> 4);
            value = 922587059;obfuscatedBytes[12] = (byte) (value >>> 23);
            value = 39656914;obfuscatedBytes[13] = (byte) (value >>> 17);
            value = 97203925;obfuscatedBytes[14] = (byte) (value >>> 11);
            value = 1634331596;obfuscatedBytes[15] = (byte) (value >>> 24);
            value = 833585444;obfuscatedBytes[16] = (byte) (value >>> 23);
            value = 7890408;obfuscatedBytes[17] = (byte) (value >>> 8);
            value = -982246209;obfuscatedBytes[18] = (byte) (value >>> 25);
            value = -560442535;obfuscatedBytes[19] = (byte) (value >>> 25);
            value = 44951729;obfuscatedBytes[20] = (byte) (value >>> 13);
            value = 12356961;obfuscatedBytes[21] = (byte) (value >>> 5);
            value = 82027995;obfuscatedBytes[22] = (byte) (value >>> 5);
            value = 56420403;obfuscatedBytes[23] = (byte) (value >>> 19);
            value = 63712516;obfuscatedBytes[24] = (byte) (value >>> 13);
            value = 243378824;obfuscatedBytes[25] = (byte) (value >>> 21);
            value = 820106899;obfuscatedBytes[26] = (byte) (value >>> 23);
            value = 930934298;obfuscatedBytes[27] = (byte) (value >>> 23);
            value = 25599864;obfuscatedBytes[28] = (byte) (value >>> 18);
            value = 196283629;obfuscatedBytes[29] = (byte) (value >>> 22);
            value = 85226945;obfuscatedBytes[30] = (byte) (value >>> 2);
            value = 29827113;obfuscatedBytes[31] = (byte) (value >>> 12);
            value = 20111275;obfuscatedBytes[32] = (byte) (value >>> 9);
            value = 242136;obfuscatedBytes[33] = (byte) (value >>> 2);
            value = 48721205;obfuscatedBytes[34] = (byte) (value >>> 5);
            value = 7021424;obfuscatedBytes[35] = (byte) (value >>> 11);
            value = 33763277;obfuscatedBytes[36] = (byte) (value >>> 11);
            value = 961417623;obfuscatedBytes[37] = (byte) (value >>> 23);
            value = 30703990;obfuscatedBytes[38] = (byte) (value >>> 3);
            value = 68881150;obfuscatedBytes[39] = (byte) (value >>> 20);
            value = 52597201;obfuscatedBytes[40] = (byte) (value >>> 2);
            value = 36527366;obfuscatedBytes[41] = (byte) (value >>> 6);
            value = 70981415;obfuscatedBytes[42] = (byte) (value >>> 4);
            value = 48513445;obfuscatedBytes[43] = (byte) (value >>> 2);
            value = 91379873;obfuscatedBytes[44] = (byte) (value >>> 6);
            value = 22604504;obfuscatedBytes[45] = (byte) (value >>> 9);
            value = 36625721;obfuscatedBytes[46] = (byte) (value >>> 6);
            value = 66713239;obfuscatedBytes[47] = (byte) (value >>> 4);
            value = -542493164;obfuscatedBytes[48] = (byte) (value >>> 25);
            value = 12284278;obfuscatedBytes[49] = (byte) (value >>> 11);
            value = 73025909;obfuscatedBytes[50] = (byte) (value >>> 8);
            value = 26275353;obfuscatedBytes[51] = (byte) (value >>> 18);
            value = 76753438;obfuscatedBytes[52] = (byte) (value >>> 5);
            value = 72469261;obfuscatedBytes[53] = (byte) (value >>> 10);
            value = 96357862;obfuscatedBytes[54] = (byte) (value >>> 5);
            value = 31159841;obfuscatedBytes[55] = (byte) (value >>> 8);
            value = 27757603;obfuscatedBytes[56] = (byte) (value >>> 18);
            value = 26308328;obfuscatedBytes[57] = (byte) (value >>> 18);
            value = 59270537;obfuscatedBytes[58] = (byte) (value >>> 8);
            value = 48525129;obfuscatedBytes[59] = (byte) (value >>> 17);
            // Decoding with a Charset replaces malformed sequences instead of throwing. The
            // resulting text is parsed only once, for the static field.
            return new String(obfuscatedBytes, Charsets.UTF_8);
        }
    }.toString());

    /**
     * Called by AidQueryTask on a worker thread. Exceptions from query, getString or close
     * propagate to that task, which turns them into an error reply.
     */
    public final String readAid(ContentResolver contentResolver) {
        // Only the aid column is requested, with no selection, arguments or sort order, so
        // whichever row the provider puts first is the one used.
        String[] projection = {"aid"};
        Cursor cursor = contentResolver.query(contentUri, projection, null, null, null);
        // moveToFirst returns false for an empty cursor, so an empty result skips the read and
        // returns null after the close below.
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndex returns -1 if the provider does not return an aid column. Exceptions
            // from the read reach the caller's catch block once the cursor is closed.
            try {
                return cursor.getString(cursor.getColumnIndex("aid"));
            } finally {
                // Runs after getString, so the cursor is closed whether the value is returned or
                // the read throws.
                cursor.close();
            }
        }
        // Reached only when the query yields no cursor or an empty one; only the empty case has a
        // cursor to close.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }
}
