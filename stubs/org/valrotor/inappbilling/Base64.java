// Stand-in for the store's billing service helpers: Base64 text of bytes, by the platform's encoder.
package org.valrotor.inappbilling;

public class Base64 {
    public static String encode(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
