package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SignInSessionCreator
    implements Parcelable.Creator
{

    /**
     * Fields absent from the parcel stay null, so a session may be built with a null list or
     * token.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        int j = f2.b_2.v(parcel);
        ArrayList arraylist = null;
        String s = null;
        while(parcel.dataPosition() < j) 
        {
            int i = f2.b_2.p(parcel);
            switch(f2.b_2.m(i))
            {
            // Unknown field numbers are skipped so the parse continues past fields it does not
            // know.
            default:
                f2.b_2.u(parcel, i);
                break;

            case 1: // '\001'
                arraylist = f2.b_2.i(parcel, i);
                break;

            case 2: // '\002'
                s = f2.b_2.g(parcel, i);
                break;
            }
        }
        // Checks the read position ended exactly at j.
        f2.b_2.l(parcel, j);
        return new SignInSession(arraylist, s);
    }

    public final Object[] newArray(int i)
    {
        return new SignInSession[i];
    }

    public SignInSessionCreator()
    {
    }
}
