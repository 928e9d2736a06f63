package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the client for the public sign-in API.
 */
final class SignInClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context,
                                                 Looper looper,
                                                 ClientSettings clientSettings,
                                                 Object options,
                                                 GoogleApiClient.ConnectionCallbacks connectedListener,
                                                 GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The options object must be a SignInOptions or null. Any other type throws
        // ClassCastException here.
        SignInOptions signInOptions = (SignInOptions) options;

        // The client gets the settings twice, once directly and once after passing through
        // SignInClientImpl.createBundleFromClientSettings. The options are not passed on.
        return new SignInClientImpl(
            context,
            looper,
            true,
            clientSettings,
            SignInClientImpl.createBundleFromClientSettings(clientSettings),
            connectedListener,
            connectionFailedListener);
    }
}
