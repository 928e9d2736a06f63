/*
 * Looks up the google_app_id string resource in the given package. When the package name is null
 * or empty, it uses the package that ResourceHelper resolves from the context. The result is null
 * when no such resource exists.
 */
package resources;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

public abstract class GoogleAppIdResolver {
  public static String getGoogleAppId(Context context, String value, String packageName)
  {
    Preconditions.checkNotNull(context);
    Resources resources = context.getResources();
    String resolvedPackage;
    if (TextUtils.isEmpty(packageName))
      resolvedPackage = ResourceHelper.resolvePackageName(context);
    else
      resolvedPackage = packageName;
    return ResourceHelper.getStringByName("google_app_id", resources, resolvedPackage);
  }
}
