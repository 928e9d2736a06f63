/*
 * Holds sign-in options in fields that are never read, since the constructor ignores every
 * argument. Each instance therefore holds the same values as DEFAULT_SIGN_IN_OPTIONS. equals and
 * hashCode use constants in place of fields, so any two SignInOptions are equal and share one
 * hash.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;

/**
 * Options for the sign-in API. Every instance carries the default values.
 */
public final class SignInOptions implements Api.ApiOptions.Optional {
    /**
     * Built through the package-private constructor; since its arguments are ignored, any other
     * instance equals it.
     */
    public static final SignInOptions DEFAULT_SIGN_IN_OPTIONS =
            new SignInOptions(false, false, null, false, null, null, false, null, null, null);

    private final boolean idTokenRequested;
    private final boolean serverAuthCodeRequested;
    private final String serverClientId;
    private final boolean forceCodeForRefreshToken;
    private final boolean offlineAccess;
    private final String hostedDomain;
    private final String accountName;
    private final Long expirationTime;
    private final Long lastUpdated;

    SignInOptions(boolean idTokenRequested,
                  boolean serverAuthCodeRequested,
                  String serverClientId,
                  boolean forceCodeForRefreshToken,
                  String accountName,
                  String hostedDomain,
                  boolean offlineAccess,
                  Long expirationTime,
                  Long lastUpdated,
                  com.google.android.gms.signin.zaf ignored) {
        // The arguments are not used; every field keeps its default value.
        this.idTokenRequested = false;
        this.serverAuthCodeRequested = false;
        this.serverClientId = null;
        this.forceCodeForRefreshToken = false;
        this.offlineAccess = false;
        this.hostedDomain = null;
        this.accountName = null;
        this.expirationTime = null;
        this.lastUpdated = null;
    }


    /**
     * Returns true for every SignInOptions, because each of the five checks compares null with
     * null and nothing read from the other object affects the result.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof SignInOptions)) {
            return false;
        }

        SignInOptions other = (SignInOptions) o;

        boolean otherProfileRequest = other.idTokenRequested;

        return Objects.equal(null, null) &&
               Objects.equal(null, null) &&
               Objects.equal(null, null) &&
               Objects.equal(null, null) &&
               Objects.equal(null, null);
    }

    /**
     * Hashes a fixed array rather than the fields, so every instance gets the same hash, which
     * agrees with equals.
     */
    @Override
    public final int hashCode() {
        Object[] values = {false, false, null, false, false, null, null, null, null};
        return Objects.hashCode(values);
    }

}
