/*
 * Holds a sign-in request made of a version and a zat value, written as safe-parcel fields 1 and
 * 2. SignInRequestCreator reads it back, and SignInServiceProxy.signIn sends it.
 */
package signin.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zat;

public final class SignInRequest extends AbstractSafeParcelable
{

    /**
     * Field 1 is the version and field 2 the nested zat value, matching SignInRequestCreator.
     */
    SignInRequest(int version, zat response)
    {
        this.version = version;
        this.response = response;
    }

    public final void writeToParcel(Parcel parcel, int flags)
    {
        // With the last argument false, a null response writes no field 2 and reads back as null.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeParcelable(parcel, 2, response, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int version;
    final zat response;

}
