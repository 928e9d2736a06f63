package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import e2.h0_2;

// Referenced classes of package signin.internal:
//            SignInCompletionCreator

public final class SignInCompletion extends f2.a_2
{

    /**
     * Constructor argument order (version, account, result) matches fields 1, 2 and 3 in the
     * parcel.
     */
    SignInCompletion(int i, a2.b_2 b1, h0_2 h0)
    {
        version = i;
        account = b1;
        result = h0;
    }

    public final a2.b_2 getAccount()
    {
        return account;
    }

    public final h0_2 getResult()
    {
        return result;
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        int header = f2.c_2.a(parcel);
        // Renumbering these fields would break SignInCompletionCreator, which switches on the same
        // numbers.
        f2.c_2.i(parcel, 1, version);
        f2.c_2.m(parcel, 2, account, i, false);
        f2.c_2.m(parcel, 3, result, i, false);
        f2.c_2.b(parcel, header);
    }

    public static final Parcelable.Creator<SignInCompletion> CREATOR = new SignInCompletionCreator();
    final int version;
    private final a2.b_2 account;
    private final h0_2 result;

}
