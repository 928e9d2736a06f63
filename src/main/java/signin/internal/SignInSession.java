/*
 * Holds a list of scope strings and a token, written as safe-parcel fields 1 and 2 and rebuilt by
 * SignInSessionCreator. As a Result, its status depends only on the token.
 */
package signin.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class SignInSession extends AbstractSafeParcelable
    implements Result
{

    public SignInSession(List scopes, String token)
    {
        this.scopes = scopes;
        this.token = token;
    }

    public final Status getStatus()
    {
        // Any non-null token counts as success, the empty string included. A null token, as when
        // field 2 was absent, maps to canceled.
        if(token != null)
            return Status.RESULT_SUCCESS;
        else
            return Status.RESULT_CANCELED;
    }

    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeStringList(parcel, 1, scopes, false);
        SafeParcelWriter.writeString(parcel, 2, token, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static final Parcelable.Creator<SignInSession> CREATOR = new SignInSessionCreator();
    private final List scopes;
    private final String token;

}
