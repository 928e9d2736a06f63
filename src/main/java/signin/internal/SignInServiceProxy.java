/*
 * Client side of the ISignInService descriptor over a given IBinder. signIn writes the request and
 * then the callbacks into a parcel from zaa() and passes that parcel to zac with code 12.
 */
package signin.internal;

import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends zaa
{

    SignInServiceProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(SignInRequest signinrequest, SignInCallbacks signincallbacks)
        throws RemoteException
    {
        Parcel parcel = zaa();
        // The receiving side must read the values in this same order: the request, then the
        // callbacks.
        zac.zac(parcel, signinrequest);
        zac.zad(parcel, signincallbacks);
        zac(12, parcel);
    }
}
