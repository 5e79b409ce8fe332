package hec.rss.model;

/**
 * Has no members; package code passes it to the package-private solver constructors.
 */
final class PrivateAccessToken {
    static final PrivateAccessToken TOKEN = new PrivateAccessToken();

    private PrivateAccessToken() {
    }
}
