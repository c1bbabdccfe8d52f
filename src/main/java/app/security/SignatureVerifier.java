/*
 * Offers only a static check. The private constructor keeps the class from being instantiated.
 */
package app.security;

/**
 * Checks a purchase's signature against the app's public key. The app holds no key, so no
 * signature verifies.
 */
public final class SignatureVerifier {
    private SignatureVerifier() {
    }

    public static boolean verify(String signedData, String signature) {
        return false;
    }
}
