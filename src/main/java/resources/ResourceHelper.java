/*
 * Reads string resources by name. resolvePackageName returns the package that owns a Google Play
 * services string resource, falling back to the app's own package when that resource is not found.
 * getStringByName then turns a name into an id within a package and reads its value.
 */
package resources;

import android.content.Context;
import android.content.res.Resources;


public abstract class ResourceHelper
{
  public static String resolvePackageName(Context context)
  {
    String packageName;
    try
    {
      packageName = context.getResources().getResourcePackageName(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue);
    }
    catch (Resources.NotFoundException e)
    {
      packageName = context.getPackageName();
    }
    return packageName;
  }

  public static final String getStringByName(String name, Resources resources, String packageName)
  {
    String value = null;
    int identifier = resources.getIdentifier(name, "string", packageName);
    // getIdentifier returns 0 when nothing matches, so an absent name gives null, as does a lookup
    // that throws NotFoundException.
    if (identifier == 0) {
      return value;
    }
    try
    {
      value = resources.getString(identifier);
      return value;
    }
    catch (Resources.NotFoundException e)
    {
    }
    return value;
  }
}
