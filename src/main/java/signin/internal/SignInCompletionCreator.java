package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import e2.h0_2;

public final class SignInCompletionCreator
    implements Parcelable.Creator
{

    /**
     * Account and result default to null when their fields are absent, so getters may return null.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        int k = f2.b_2.v(parcel);
        int i = 0;
        Object result = null;
        Object account = null;
        while(parcel.dataPosition() < k) 
        {
            int j = f2.b_2.p(parcel);
            switch(f2.b_2.m(j))
            {
            // Unknown field numbers are skipped for forward compatibility.
            default:
                f2.b_2.u(parcel, j);
                break;

            case 1: // '\001'
                i = f2.b_2.r(parcel, j);
                break;

            // Field 2 is the account and field 3 the result; swapping them would cast to the wrong
            // type.
            case 2: // '\002'
                account = (a2.b_2)f2.b_2.f(parcel, j, a2.b_2.CREATOR);
                break;

            case 3: // '\003'
                result = (h0_2)f2.b_2.f(parcel, j, h0_2.CREATOR);
                break;
            }
        }
        // Checks the parse ended exactly at offset k before the object is built.
        f2.b_2.l(parcel, k);
        return new SignInCompletion(i, ((a2.b_2) (account)), ((h0_2) (result)));
    }

    public final Object[] newArray(int i)
    {
        return new SignInCompletion[i];
    }

    public SignInCompletionCreator()
    {
    }
}
