package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponseCreator
    implements Parcelable.Creator
{

    /**
     * Reads fields by number in any order until the end offset k; absent fields keep their
     * defaults of 0 and null.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        int k = f2.b_2.v(parcel);
        int i = 0;
        Intent intent = null;
        int j = 0;
        while(parcel.dataPosition() < k) 
        {
            int l = f2.b_2.p(parcel);
            switch(f2.b_2.m(l))
            {
            // Unknown field numbers are skipped, so a newer writer with extra fields still parses.
            default:
                f2.b_2.u(parcel, l);
                break;

            // Field 1 is the version, passed first to the constructor; field 2 is the status code.
            case 1: // '\001'
                j = f2.b_2.r(parcel, l);
                break;

            case 2: // '\002'
                i = f2.b_2.r(parcel, l);
                break;

            case 3: // '\003'
                intent = (Intent)f2.b_2.f(parcel, l, Intent.CREATOR);
                break;
            }
        }
        // Checks the read position landed exactly on k before building the object.
        f2.b_2.l(parcel, k);
        return new SignInResponse(j, i, intent);
    }

    public final Object[] newArray(int i)
    {
        return new SignInResponse[i];
    }

    public SignInResponseCreator()
    {
    }
}
