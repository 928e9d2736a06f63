package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import e2.f0_2;

public final class SignInRequestCreator
    implements Parcelable.Creator
{

    /**
     * The loop stops at end offset k; missing fields leave the version at 0 and response null.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        int k = f2.b_2.v(parcel);
        int i = 0;
        Object response = null;
        while(parcel.dataPosition() < k) 
        {
            int j = f2.b_2.p(parcel);
            switch(f2.b_2.m(j))
            {
            // Unknown fields are skipped rather than failing.
            default:
                f2.b_2.u(parcel, j);
                break;

            case 1: // '\001'
                i = f2.b_2.r(parcel, j);
                break;

            case 2: // '\002'
                // The nested value is read through f0_2.CREATOR, so its own layout must stay in
                // step with its writer.
                response = (f0_2)f2.b_2.f(parcel, j, f0_2.CREATOR);
                break;
            }
        }
        // Checks the read ended exactly at offset k.
        f2.b_2.l(parcel, k);
        return new SignInRequest(i, ((f0_2) (response)));
    }

    public final Object[] newArray(int i)
    {
        return new SignInRequest[i];
    }

    public SignInRequestCreator()
    {
    }
}
