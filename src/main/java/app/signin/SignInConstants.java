package app.signin;

import com.google.android.gms.common.api.Scope;

/**
 * Keys, builders, scopes and API objects for sign-in.
 */
public abstract class SignInConstants {

    /**
     * Client key of the public sign-in API.
     */
    public static final b2.a_2.g_2 CLIENT_KEY = new b2.a_2.g_2();

    /**
     * Client key of the internal sign-in API.
     */
    public static final b2.a_2.g_2 INTERNAL_CLIENT_KEY = new b2.a_2.g_2();

    /**
     * Client builder of the public sign-in API.
     */
    public static final b2.a_2.a_3 CLIENT_BUILDER = new SignInClientBuilder();

    /**
     * Client builder of the internal sign-in API.
     */
    static final b2.a_2.a_3 INTERNAL_CLIENT_BUILDER = new UnsupportedSignInClientBuilder();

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
    public static final b2.a_2 API =
            new b2.a_2("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);

    /**
     * Internal sign-in API.
     */
    public static final b2.a_2 INTERNAL_API =
            new b2.a_2("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
