package signin.internal;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zat;

public final class SignInRequestCreator
    implements Parcelable.Creator
{

    /**
     * The loop stops at end offset k; missing fields leave the version at 0 and response null.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        int k = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Object response = null;
        while(parcel.dataPosition() < k) 
        {
            int j = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(j))
            {
            // Unknown fields are skipped rather than failing.
            default:
                SafeParcelReader.skipUnknownField(parcel, j);
                break;

            case 1: // '\001'
                i = SafeParcelReader.readInt(parcel, j);
                break;

            case 2: // '\002'
                // The nested value is read through zat.CREATOR, so its own layout must stay in
                // step with its writer.
                response = (zat)SafeParcelReader.createParcelable(parcel, j, zat.CREATOR);
                break;
            }
        }
        // Checks the read ended exactly at offset k.
        SafeParcelReader.ensureAtEnd(parcel, k);
        return new SignInRequest(i, ((zat) (response)));
    }

    public final Object[] newArray(int i)
    {
        return new SignInRequest[i];
    }

    public SignInRequestCreator()
    {
    }
}
