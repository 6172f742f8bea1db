/*
 * Immutable token plus secure flag, creatable only inside app.util; only the token is readable.
 */
package app.util;

public final class AuthCredentials {

    private final String token;
    private final boolean secure;

    AuthCredentials(String token, boolean secure) {
        this.token = token;
        this.secure = secure;
    }

    public String getToken() {
        return token;
    }

}
