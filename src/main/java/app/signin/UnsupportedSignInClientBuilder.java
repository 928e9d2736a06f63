package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;


/**
 * Builder for the internal sign-in API; building a client through it always fails.
 */
final class UnsupportedSignInClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context,
                                                 Looper looper,
                                                 ClientSettings clientSettings,
                                                 Object options,
                                                 GoogleApiClient.ConnectionCallbacks connectedListener,
                                                 GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Casts the options before the throw, so options of another type fail there first.
        com.google.android.gms.signin.zac checkedOptions = (com.google.android.gms.signin.zac) options;
        // Throwing null raises a NullPointerException. Every build request through this builder
        // therefore fails.
        throw null;
    }
}
