/*
 * Talks to the statistics content provider of the ROM package that RomUtil reports, building its
 * content URI from that package name plus a fixed provider suffix. insertReportData sends an empty
 * insert to the reportAllData path, and queryQimei reads one column from the getQIMEI path. Both
 * turn failures into fixed codes instead of throwing. toQueryString is a separate helper that
 * joins a map into key=value pairs.
 */
package qrom.component.statistic.basic.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Map;

import qrom.component.statistic.basic.crash.ErrorReporter;
import qrom.component.statistic.basic.util.RomUtil;

public final class StatProvider
{
  /**
   * Returns 0 after the insert, -3 for a null context, -4 when there is no ROM package and so no
   * URI (also sent to ErrorReporter), and -5 when the insert throws. The ContentValues is empty
   * because the path alone selects the action.
   */
  public static int insertReportData(Context paramContext)
  {
    try
    {
      if (paramContext == null)
      {
    	RomUtil.logMessage("context is null report cancel");       
        return -3;
      }
      Uri localUri = buildReportUri(paramContext);
      if (localUri == null)
      {
        ErrorReporter.report(new RuntimeException("report data uri is null"), "report data uri is null", null);    
        return -4;
      }
      paramContext.getContentResolver().insert(localUri, new ContentValues());          
      return 0;
    }
    catch (Exception e)
    {
      RomUtil.logMessage(e.getMessage());
    }
   return -5;
  }

  /**
   * Returns the QIMEI column of the first row, or a code string: "-10002" for a null context,
   * "-10001" for no URI, "-10003" for no cursor or no rows, and "-10000" for any exception. The
   * cursor is closed in finally.
   */
  public static String queryQimei(Context paramContext)
  {
    String str = null;
    Cursor c = null;
    try
    {
      if (paramContext == null)
      {
    	RomUtil.logMessage("context is null get qimei cancel");      
        return "-10002";
      }
      Uri localUri = buildQimeiUri(paramContext);
      if (localUri == null)
          return "-10001";      
      c = paramContext.getContentResolver().query(localUri, null, null, null, null);
      if ((c == null) || (!c.moveToFirst()))
        return "-10003";
      str = c.getString(c.getColumnIndex("QIMEI"));
    }
    catch (Exception e)
    {
      RomUtil.logMessage(e.getMessage());
      str = "-10000";
    }
    finally
    {
      if (c != null)
        c.close();
    }
    return str;
  }

  private static Uri buildReportUri(Context paramContext)
  {
	  String pkgName = RomUtil.getRomPackage(paramContext);
	  Uri tmpUri =  buildProviderUri(pkgName);
	  return tmpUri == null ? null : Uri.withAppendedPath(tmpUri, "reportAllData");
  }
  
  private static Uri buildQimeiUri(Context paramContext)
  {
	  String pkgName = RomUtil.getRomPackage(paramContext);
	  Uri tmpUri =  buildProviderUri(pkgName);
	  return tmpUri == null ? null : Uri.withAppendedPath(tmpUri, "getQIMEI");
  }
  
  public static String buildAuthority(String pkg)
  {
      return pkg + ".rom.QStatisticRomProvider";  
  }
  
  public static Uri buildProviderUri(String pkg)
  {
      // Returns null for a null or empty package, so callers test for null instead of getting an
      // authority with no package.
      return pkg == null || "".equals(pkg) ? null : Uri.parse("content://" + buildAuthority(pkg));
  }
  
  /**
   * For example, {a=1, b=2} gives "a=1&b=2" in the map's iteration order. Nothing is escaped.
   * Comparing the count with the size keeps a trailing "&" off the last pair.
   */
  public static String toQueryString(Map<String, String> paramMap)
  {
    if ((paramMap == null) || (paramMap.isEmpty()))
      return null;
    StringBuffer paramString = new StringBuffer();
    int count = 0;
    for (Map.Entry<String, String> entry : paramMap.entrySet())
    {
      paramString.append((String)entry.getKey());
      paramString.append("=");
      paramString.append((String)entry.getValue());
      if (++count < paramMap.size())
    	  paramString.append("&");
    }
    return paramString.toString();
  }
}
