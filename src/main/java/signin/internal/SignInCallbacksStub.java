package signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

// Referenced classes of package signin.internal:
//            SignInCompletion, SignInResponse, SignInCallbacks, SignInSession

public abstract class SignInCallbacksStub extends q2.b_2
    implements SignInCallbacks
{

    public SignInCallbacksStub()
    {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    /**
     * Returns false for unknown codes so the caller can reject the transaction; known codes write
     * no-exception replies.
     */
    protected final boolean a(int code, Parcel data, Parcel reply, int flags)
    {
        // Only code 8 is dispatched; the other known codes are read and ignored.
        switch(code)
        {
        // The payload is still read for codes 3, 4, 6, 7 and 9, though the values are discarded
        // and no callback runs.
        case 3:
            {
                a2.b_2 result = (a2.b_2)q2.c_2.a(data, a2.b_2.CREATOR);
                SignInResponse response = (SignInResponse)q2.c_2.a(data, SignInResponse.CREATOR);
                break;
            }

        case 4:
        case 6:
            {
                Status status = (Status)q2.c_2.a(data, Status.CREATOR);
                break;
            }

        case 7:
            {
                Status status = (Status)q2.c_2.a(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount)q2.c_2.a(data, GoogleSignInAccount.CREATOR);
                break;
            }

        // Code 8 is the only path that reaches onSignInResult; a null completion may be passed on.
        case 8:
            onSignInResult((SignInCompletion)q2.c_2.a(data, SignInCompletion.CREATOR));
            break;

        case 9:
            {
                SignInSession session = (SignInSession)q2.c_2.a(data, SignInSession.CREATOR);
                break;
            }

        default:
            return false;
        }
        reply.writeNoException();
        return true;
    }
}
