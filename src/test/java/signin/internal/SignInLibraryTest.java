/*
 * Checks the sign-in support classes: the account cache read from shared preferences, the Parcel
 * round trip of two sign-in messages, and a few constant and resource lookups. Robolectric
 * supplies the application context and a real Parcel.
 */
package signin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.signin.SignInConstants;
import resources.GoogleAppIdResolver;
import resources.ResourceHelper;
import signin.SignInCache;

@RunWith(RobolectricTestRunner.class)
public class SignInLibraryTest {

    @Test
    public void cacheReadsTheSavedDefaultAccount() {
        Context app = RuntimeEnvironment.getApplication();
        // With no saved preferences the cache has no account to return.
        assertNull(SignInCache.getInstance(app).loadSignedInAccount());
        // The default entry holds only an account id. The account itself is stored as JSON under a
        // key built from that id, and the cache must follow from one to the other.
        app.getSharedPreferences("com.google.android.gms.signin", 0).edit()
                .putString("defaultGoogleSignInAccount", "42")
                .putString("googleSignInAccount:42", "{\"id\":\"42\",\"email\":\"a@example.com\",\"expirationTime\":0,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}")
                .apply();
        assertEquals("a@example.com", SignInCache.getInstance(app).loadSignedInAccount().getEmail());
    }

    @Test
    public void parcelsReadBackWhatTheyWrite() {
        Parcel parcel = Parcel.obtain();
        new SignInSession(Arrays.asList("email", "profile"), "token").writeToParcel(parcel, 0);
        // Rewinding the parcel is needed because reading starts at the current position, which
        // writing left at the end.
        parcel.setDataPosition(0);
        SignInSession session = SignInSession.CREATOR.createFromParcel(parcel);
        assertEquals(Status.RESULT_SUCCESS, session.getStatus());

        Parcel response = Parcel.obtain();
        new SignInResponse(1, 7, null).writeToParcel(response, 0);
        response.setDataPosition(0);
        // The arguments 1, 7 and null are expected to read back as a cancelled status.
        assertEquals(Status.RESULT_CANCELED, SignInResponse.CREATOR.createFromParcel(response).getStatus());
    }

    @Test
    public void constantsAndResourceLookups() {
        // zad and zaa are the API's own accessor names. The builder must be the same instance, not
        // an equal copy.
        assertEquals("SignIn.API", SignInConstants.API.zad());
        assertSame(SignInConstants.CLIENT_BUILDER, SignInConstants.API.zaa());
        assertEquals("email", SignInConstants.EMAIL_SCOPE.getScopeUri());
        Context app = RuntimeEnvironment.getApplication();
        // Null ids give a null result instead of a lookup failure.
        assertNull(GoogleAppIdResolver.getGoogleAppId(app, null, null));
        assertEquals(app.getString(com.vaanavil.tamilcalendar.R.string.app_name),
                ResourceHelper.getStringByName("app_name", app.getResources(), app.getPackageName()));
        assertTrue(keys.KeyJoiner.joinTriple("a", "b", "c").equals("a:b:c"));
    }
}
