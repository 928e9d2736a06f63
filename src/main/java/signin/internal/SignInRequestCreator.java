package signin.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zat;

public final class SignInRequestCreator
    implements Parcelable.Creator
{

    /**
     * The loop stops at the end offset; missing fields leave the version at 0 and response null.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        zat response = null;
        while(parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
            // Unknown fields are skipped rather than failing.
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1: // '\001'
                version = SafeParcelReader.readInt(parcel, header);
                break;

            case 2: // '\002'
                // The nested value is read through zat.CREATOR, so its own layout must stay in
                // step with its writer.
                response = SafeParcelReader.createParcelable(parcel, header, zat.CREATOR);
                break;
            }
        }
        // Checks the read ended exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInRequest(version, response);
    }

    public final Object[] newArray(int size)
    {
        return new SignInRequest[size];
    }

    public SignInRequestCreator()
    {
    }
}
