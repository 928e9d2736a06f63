/*
 * Holds a sign-in reply made of a version, a status code and an Intent, written as safe-parcel
 * fields 1 to 3 and read back by SignInResponseCreator. As a Result, it reports its outcome
 * through getStatus, which looks only at the code, so a code of 3 reports cancellation whatever
 * the Intent holds.
 */
package signin.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class SignInResponse extends AbstractSafeParcelable
    implements Result
{

    SignInResponse(int version, int statusCode, Intent intent)
    {
        this.version = version;
        this.statusCode = statusCode;
        this.intent = intent;
    }

    public final Status getStatus()
    {
        // Only a status code of zero maps to Status.RESULT_SUCCESS; every other value, negative included, maps
        // to Status.RESULT_CANCELED.
        if(statusCode == 0)
            return Status.RESULT_SUCCESS;
        else
            return Status.RESULT_CANCELED;
    }

    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Field 2 carries the raw status code, so the reader keeps codes other than 0 even though
        // getStatus collapses them into one outcome.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeInt(parcel, 2, statusCode);
        SafeParcelWriter.writeParcelable(parcel, 3, intent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int version;
    private int statusCode;
    private Intent intent;

}
