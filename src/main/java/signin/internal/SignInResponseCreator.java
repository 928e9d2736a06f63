package signin.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponseCreator
    implements Parcelable.Creator
{

    /**
     * Reads fields by number in any order until the end offset; absent fields keep their
     * defaults of 0 and null.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        Intent intent = null;
        int version = 0;
        while(parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
            // Unknown field numbers are skipped, so a newer writer with extra fields still parses.
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            // Field 1 is the version, passed first to the constructor; field 2 is the status code.
            case 1: // '\001'
                version = SafeParcelReader.readInt(parcel, header);
                break;

            case 2: // '\002'
                statusCode = SafeParcelReader.readInt(parcel, header);
                break;

            case 3: // '\003'
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                break;
            }
        }
        // Checks the read position landed exactly on the end offset before building the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(version, statusCode, intent);
    }

    public final Object[] newArray(int size)
    {
        return new SignInResponse[size];
    }

    public SignInResponseCreator()
    {
    }
}
