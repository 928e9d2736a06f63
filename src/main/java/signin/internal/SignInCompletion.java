/*
 * Carries a sign-in completion made of a version, a ConnectionResult and a zav value. These are
 * written as safe-parcel fields 1 to 3 and rebuilt by SignInCompletionCreator, which reads the
 * same ids.
 */
package signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zav;

public final class SignInCompletion extends AbstractSafeParcelable
{

    /**
     * The constructor is package-private, so instances come from the creator or from other code in
     * this package.
     */
    SignInCompletion(int version, ConnectionResult account, zav result)
    {
        this.version = version;
        this.account = account;
        this.result = result;
    }

    public final ConnectionResult getAccount()
    {
        return account;
    }

    public final zav getResult()
    {
        return result;
    }

    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The field ids must match those read in SignInCompletionCreator. With the last argument
        // false, a null account or result writes no field and reads back as null.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, result, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static final Parcelable.Creator<SignInCompletion> CREATOR = new SignInCompletionCreator();
    final int version;
    private final ConnectionResult account;
    private final zav result;

}
