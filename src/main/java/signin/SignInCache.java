/*
 * Keeps one process-wide reader of the sign-in SharedPreferences file and rebuilds the stored
 * default GoogleSignInAccount from it. getInstance creates the instance lazily under a static lock
 * and binds it to the application context. loadSignedInAccount reads the default account id, then
 * the JSON stored under googleSignInAccount:<id>, and parses it. Each preference read holds an
 * instance lock.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInCache {
  private final Lock cacheLock = new ReentrantLock();
  private final SharedPreferences prefs;

  public static SignInCache getInstance(Context context)
  {
    Preconditions.checkNotNull(context);
    instanceLock.lock();
    try
    {
      if (instance == null) {
        // Stores the application context rather than the caller's, so the singleton does not keep
        // an activity alive.
        instance = new SignInCache(context.getApplicationContext());
      }
      return instance;
    }
    finally
    {
      instanceLock.unlock();
    }
  }
  private static SignInCache instance;
  private static final Lock instanceLock = new ReentrantLock();

  SignInCache(Context context)
  {
    this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
  }

  private static final String buildKey(String prefix, String id)
  {
    // Presizes the builder for prefix, colon and id; for example, ("googleSignInAccount", "42")
    // gives "googleSignInAccount:42".
    return new StringBuilder(prefix.length() + 1 + String.valueOf(id).length()).append(prefix).append(":").append(id).toString();
  }

  protected final String readString(String key)
  {
    this.cacheLock.lock();
    try
    {
      return this.prefs.getString(key, null);

    }
    finally
    {
      this.cacheLock.unlock();
    }
  }

  public GoogleSignInAccount loadSignedInAccount()
  {
    GoogleSignInAccount account = null;
    String defaultAccountId = readString("defaultGoogleSignInAccount");
    // A missing or empty default id, a missing JSON entry, or JSON that fails to parse each leads
    // to a null result.
    if (TextUtils.isEmpty(defaultAccountId)) {
      return account;
    }
    String accountKey = buildKey("googleSignInAccount", defaultAccountId);
    String accountJson = readString(accountKey);
    if (accountJson != null) {
      try {
        account = GoogleSignInAccount.zab(accountJson);
      }
      catch (JSONException e) { }
    }
    return account;
  }
}
