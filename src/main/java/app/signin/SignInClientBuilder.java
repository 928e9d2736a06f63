package app.signin;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the client for the public sign-in API.
 */
final class SignInClientBuilder extends b2.a_2.a_3 {

    @Override
    public final b2.a_2.f_2 a(Context context,
                                                 Looper looper,
                                                 e2.d_2 clientSettings,
                                                 Object ignored,
                                                 b2.e_2.a_2 connectedListener,
                                                 b2.e_2.b_2 connectionFailedListener) {
        // The options object must be a SignInOptions or null. Any other type throws
        // ClassCastException here.
        SignInOptions signInOptions = (SignInOptions) ignored;

        // The client gets the settings twice, once directly and once after passing through
        // a3.a_2.l0. The options are not passed on.
        return new a3.a_2(
            context,
            looper,
            true,
            clientSettings,
            a3.a_2.l0(clientSettings),
            connectedListener,
            connectionFailedListener);
    }
}
