package app.signin;

import com.google.android.gms.common.api.Api;

/**
 * Adds callback registration and disconnect to the Api.Client client contract.
 */
public interface SignInClient extends Api.Client {
    void registerCallback(com.google.android.gms.signin.internal.zae callback);

    void disconnect();
}
