package signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zav;

public final class SignInCompletionCreator
    implements Parcelable.Creator
{

    /**
     * Account and result default to null when their fields are absent, so getters may return null.
     */
    public final Object createFromParcel(Parcel parcel)
    {
        int k = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Object result = null;
        Object account = null;
        while(parcel.dataPosition() < k) 
        {
            int j = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(j))
            {
            // Unknown field numbers are skipped for forward compatibility.
            default:
                SafeParcelReader.skipUnknownField(parcel, j);
                break;

            case 1: // '\001'
                i = SafeParcelReader.readInt(parcel, j);
                break;

            // Field 2 is the account and field 3 the result; swapping them would cast to the wrong
            // type.
            case 2: // '\002'
                account = (ConnectionResult)SafeParcelReader.createParcelable(parcel, j, ConnectionResult.CREATOR);
                break;

            case 3: // '\003'
                result = (zav)SafeParcelReader.createParcelable(parcel, j, zav.CREATOR);
                break;
            }
        }
        // Checks the parse ended exactly at offset k before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, k);
        return new SignInCompletion(i, ((ConnectionResult) (account)), ((zav) (result)));
    }

    public final Object[] newArray(int i)
    {
        return new SignInCompletion[i];
    }

    public SignInCompletionCreator()
    {
    }
}
