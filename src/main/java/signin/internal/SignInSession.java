package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

// Referenced classes of package signin.internal:
//            SignInSessionCreator

public final class SignInSession extends f2.a_2
    implements b2.j_2
{

    public SignInSession(List list, String s)
    {
        scopes = list;
        token = s;
    }

    /**
     * Success depends only on a non-null token; the scope list is not checked, so an empty list
     * still succeeds.
     */
    public final Status n()
    {
        if(token != null)
            return Status.k;
        else
            return Status.o;
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        int header = f2.c_2.a(parcel);
        // Field 1 holds the scope list and field 2 the token; SignInSessionCreator relies on these
        // numbers.
        f2.c_2.p(parcel, 1, scopes, false);
        f2.c_2.n(parcel, 2, token, false);
        f2.c_2.b(parcel, header);
    }

    public static final Parcelable.Creator<SignInSession> CREATOR = new SignInSessionCreator();
    private final List scopes;
    private final String token;

}
