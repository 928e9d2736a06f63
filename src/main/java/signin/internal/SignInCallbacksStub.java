/*
 * Handles incoming calls for the ISignInCallbacks descriptor and turns code 8 into an
 * onSignInResult call, which subclasses must implement.
 */
package signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends zab
    implements SignInCallbacks
{

    public SignInCallbacksStub()
    {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    /**
     * An unlisted code returns false without touching reply. Each code the switch lists writes a
     * no-exception marker to reply and returns true.
     */
    protected final boolean zaa(int code, Parcel data, Parcel reply, int flags)
    {
        // Only code 8 is dispatched; the other known codes are read and ignored.
        switch(code)
        {
        case 3:
            {
                // For codes 3, 4, 6, 7 and 9, the values returned by zac.zaa with each type's
                // CREATOR are kept in locals that are never used.
                ConnectionResult result = (ConnectionResult)zac.zaa(data, ConnectionResult.CREATOR);
                SignInResponse response = (SignInResponse)zac.zaa(data, SignInResponse.CREATOR);
                break;
            }

        case 4:
        case 6:
            {
                Status status = (Status)zac.zaa(data, Status.CREATOR);
                break;
            }

        case 7:
            {
                Status status = (Status)zac.zaa(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount)zac.zaa(data, GoogleSignInAccount.CREATOR);
                break;
            }

        case 8:
            onSignInResult((SignInCompletion)zac.zaa(data, SignInCompletion.CREATOR));
            break;

        case 9:
            {
                SignInSession session = (SignInSession)zac.zaa(data, SignInSession.CREATOR);
                break;
            }

        default:
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
