/*
 * Rebuilds a SignInCompletion from a parcel by walking its safe-parcel fields by id.
 */
package signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zav;

public final class SignInCompletionCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        // end is the offset where this object's fields stop, taken from its header.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        zav result = null;
        ConnectionResult account = null;
        // Fields may arrive in any order and may repeat, and a later copy of an id overwrites the
        // earlier one. An absent field keeps its default, so an empty object gives version 0 with
        // a null account and result.
        while(parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
            default:
                // Ids this reader does not know are skipped using the size in their header, so
                // they do not break the read.
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1: // '\001'
                version = SafeParcelReader.readInt(parcel, header);
                break;

            case 2: // '\002'
                account = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                break;

            case 3: // '\003'
                result = SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
                break;
            }
        }
        // Checks the parse ended exactly at the end offset before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInCompletion(version, account, result);
    }

    public final Object[] newArray(int size)
    {
        return new SignInCompletion[size];
    }

    public SignInCompletionCreator()
    {
    }
}
