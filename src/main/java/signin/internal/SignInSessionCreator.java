package signin.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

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
        int j = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arraylist = null;
        String s = null;
        while(parcel.dataPosition() < j) 
        {
            int i = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(i))
            {
            // Unknown field numbers are skipped so the parse continues past fields it does not
            // know.
            default:
                SafeParcelReader.skipUnknownField(parcel, i);
                break;

            case 1: // '\001'
                arraylist = SafeParcelReader.createStringList(parcel, i);
                break;

            case 2: // '\002'
                s = SafeParcelReader.createString(parcel, i);
                break;
            }
        }
        // Checks the read position ended exactly at j.
        SafeParcelReader.ensureAtEnd(parcel, j);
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
