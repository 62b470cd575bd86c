/*
 * Stand-in for the Decoder.BASE64Encoder class (no registry serves it): the member this app calls,
 * handing the work on to java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    /** The bytes as Base64 text. */
    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
