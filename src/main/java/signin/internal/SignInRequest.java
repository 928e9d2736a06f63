package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import e2.f0_2;

// Referenced classes of package signin.internal:
//            SignInRequestCreator

public final class SignInRequest extends f2.a_2
{

    /**
     * Field 1 is the version and field 2 the nested f0_2 value, matching SignInRequestCreator.
     */
    SignInRequest(int i, f0_2 f0)
    {
        version = i;
        response = f0;
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        int header = f2.c_2.a(parcel);
        f2.c_2.i(parcel, 1, version);
        f2.c_2.m(parcel, 2, response, i, false);
        f2.c_2.b(parcel, header);
    }

    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int version;
    final f0_2 response;

}
