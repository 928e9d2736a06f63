package app.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.Scope;

/**
 * Keys, builders, scopes and API objects for sign-in.
 */
public abstract class SignInConstants {

    /**
     * Client key of the public sign-in API.
     */
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();

    /**
     * Client key of the internal sign-in API.
     */
    public static final Api.ClientKey INTERNAL_CLIENT_KEY = new Api.ClientKey();

    /**
     * Client builder of the public sign-in API.
     */
    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new SignInClientBuilder();

    /**
     * Client builder of the internal sign-in API.
     */
    static final Api.AbstractClientBuilder INTERNAL_CLIENT_BUILDER = new UnsupportedSignInClientBuilder();

    /**
     * Constant SignIn scope
     */
    public static final Scope PROFILE_SCOPE = new Scope("profile");

    /**
     * Constant SignIn scope
     */
    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * Public sign-in API.
     */
    public static final Api API =
            new Api("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);

    /**
     * Internal sign-in API.
     */
    public static final Api INTERNAL_API =
            new Api("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
