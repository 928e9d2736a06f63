package app.signin;

import android.content.Context;
import android.os.Looper;

import d.o_2;

/**
 * Builder for the internal sign-in API; building a client through it always fails.
 */
final class UnsupportedSignInClientBuilder extends b2.a_2.a_3 {

    @Override
    public final b2.a_2.f_2 a(Context context,
                                                 Looper looper,
                                                 e2.d_2 clientSettings,
                                                 Object options,
                                                 b2.e_2.a_2 connectedListener,
                                                 b2.e_2.b_2 connectionFailedListener) {
        // Runs o_2.a on the options before the throw, so whatever that call does to its argument
        // happens first.
        o_2.a(options);
        int unusedValue = a3.a_2.M;
        // Throwing null raises a NullPointerException. Every build request through this builder
        // therefore fails.
        throw null;
    }
}
