package signin.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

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
        int k = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Intent intent = null;
        int j = 0;
        while(parcel.dataPosition() < k) 
        {
            int l = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(l))
            {
            // Unknown field numbers are skipped, so a newer writer with extra fields still parses.
            default:
                SafeParcelReader.skipUnknownField(parcel, l);
                break;

            // Field 1 is the version, passed first to the constructor; field 2 is the status code.
            case 1: // '\001'
                j = SafeParcelReader.readInt(parcel, l);
                break;

            case 2: // '\002'
                i = SafeParcelReader.readInt(parcel, l);
                break;

            case 3: // '\003'
                intent = (Intent)SafeParcelReader.createParcelable(parcel, l, Intent.CREATOR);
                break;
            }
        }
        // Checks the read position landed exactly on k before building the object.
        SafeParcelReader.ensureAtEnd(parcel, k);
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
