/*
 * Declares a binder interface with one method, which receives a SignInCompletion.
 */
package signin.internal;

import android.os.IInterface;

public interface SignInCallbacks
    extends IInterface
{

    public abstract void onSignInResult(SignInCompletion signincompletion);
}
