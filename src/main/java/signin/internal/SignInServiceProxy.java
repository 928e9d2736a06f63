package signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends q2.a_2
{

    SignInServiceProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    /**
     * Sends the request and callback binder together as transaction 12; the argument order must
     * match the remote side.
     */
    public final void signIn(SignInRequest signinrequest, SignInCallbacks signincallbacks)
        throws RemoteException
    {
        Parcel parcel = a();
        q2.c_2.b(parcel, signinrequest);
        // The callback is written as a binder so the remote service can call back into this
        // process.
        q2.c_2.c(parcel, signincallbacks);
        C0(12, parcel);
    }
}
