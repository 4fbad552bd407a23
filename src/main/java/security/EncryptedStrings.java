package security;

/**
 * Holds the app-list addresses in the hidden form the code gives them. The value is not decoded: it
 * comes back unchanged and serves as an opaque list id on the app-list server.
 */
public final class EncryptedStrings {
    private EncryptedStrings() {
    }

    /**
     * Returns its argument unchanged, null included.
     */
    public static String decrypt(String hidden) {
        return hidden;
    }
}
