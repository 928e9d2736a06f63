package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

// Referenced classes of package signin.internal:
//            SignInResponseCreator

public final class SignInResponse extends f2.a_2
    implements b2.j_2
{

    /**
     * Field order here must match the numbered fields written below and read back by
     * SignInResponseCreator.
     */
    SignInResponse(int version, int statusCode, Intent intent)
    {
        this.version = version;
        this.statusCode = statusCode;
        this.intent = intent;
    }

    public final Status n()
    {
        // Only a status code of zero maps to Status.k; every other value, negative included, maps
        // to Status.o.
        if(statusCode == 0)
            return Status.k;
        else
            return Status.o;
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        int header = f2.c_2.a(parcel);
        // Field numbers 1 to 3 are the wire contract; renumbering breaks SignInResponseCreator's
        // switch.
        f2.c_2.i(parcel, 1, version);
        f2.c_2.i(parcel, 2, statusCode);
        f2.c_2.m(parcel, 3, intent, i, false);
        f2.c_2.b(parcel, header);
    }

    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int version;
    private int statusCode;
    private Intent intent;

}
