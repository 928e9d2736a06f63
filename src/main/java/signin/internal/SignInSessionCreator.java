/*
 * Rebuilds a SignInSession from a parcel by reading field 1 as a string list and field 2 as a
 * string, skipping any other ids.
 */
package signin.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SignInSessionCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> scopes = null;
        String token = null;
        // Either field may be absent and is then left null, and a missing token makes the
        // session's getStatus report canceled. When an id repeats, the last value read is kept.
        while(parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1: // '\001'
                scopes = SafeParcelReader.createStringList(parcel, header);
                break;

            case 2: // '\002'
                token = SafeParcelReader.createString(parcel, header);
                break;
            }
        }
        // Checks the read position ended exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The list built here is passed straight to the constructor, which stores it as the
        // session's scopes.
        return new SignInSession(scopes, token);
    }

    public final Object[] newArray(int size)
    {
        return new SignInSession[size];
    }

    public SignInSessionCreator()
    {
    }
}
