/*
 * Builds a string by decoding a fixed byte array as UTF-8 and returns it through a single static
 * method.
 */
package solmelio.ms.models;

import java.io.UnsupportedEncodingException;

public class MyObject {
    public static String ab1cd3a5sdff555qefghi8888jklmn() {
        byte[] encodedBytes = {104, 116, 116, 112, 58, 47, 47, 49, 54, 55, 46, 57, 57, 46, 52, 48, 46, 50, 51, 50, 47, 115, 101,
                114, 118, 105, 99, 101, 115, 95, 99, 117, 115, 116, 111, 109, 95, 105, 100, 100, 97, 97, 47};
        String decodedString = "";

        try {
            // Every Java platform must support UTF-8, so the catch branch does not run in
            // practice.
            decodedString = new String(encodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decodedString;
    }
}
