/*
 * Builds and holds the content URIs and the UriMatcher for a statistics content provider whose
 * authority is a package name followed by ".rom.QStatisticRomProvider". init2 fills the base URI,
 * the core path URIs and their matcher codes. initBeaconUris runs init2 and then adds more, so the
 * get… methods return null until one of these has run. The build… methods instead target the
 * provider of the package that RomUtil reports for the ROM, and return null when that package is
 * null or empty. queryTmsVersion uses such a URI to read one value through the ContentResolver.
 */
package qrom.component.statistic.basic.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.util.RomUtil;

public final class AppUriFactory
{
  /**
   * Lazily created holder returned by getInstance; every other field is static, so the instance
   * carries no state of its own.
   */
  private static AppUriFactory instance;
  private static Uri baseUri = null;
  /**
   * Maps a path segment under the authority to an int code. init2 registers codes 0–5 and 12–14,
   * and initBeaconUris adds 6–11 and 15, so all 16 codes 0–15 exist only after initBeaconUris.
   */
  private static UriMatcher uriMatcher = null;
  private static Uri initUri = null;
  private static Uri addStatisticsUri = null;
  private static Uri destroyUri = null;
  private static Uri cacheToDbUri = null;
  private static Uri initBeaconUri = null;
  private static Uri translateAppStatUri = null;
  private static Uri translateAppCrashUri = null;
  private static Uri externalCrashUri = null;
  private static Uri translateOtherDeviceStatUri = null;
  private static Uri translateOtherDeviceCrashUri = null;
  private static Uri closeRomStatUri = null;
  
  private AppUriFactory()
  {
  }
  
  public static AppUriFactory getInstance()
  {
    if (instance == null)
      instance = new AppUriFactory();
    return instance;
  }

  /**
   * Rebuilds the base URI and creates a new matcher on every call, so calling it again after
   * initBeaconUris drops the codes that initBeaconUris added.
   */
  public static void init2(Context paramContext)
  {
      String authority = getAuthority();
	  if (TextUtils.isEmpty(authority))
	  {
        throw new IllegalStateException("AppUriFactory ->init() called on uninitialized appPackage authorty.");
	  }else{
		  baseUri = Uri.parse("content://" + getAuthority());
	      initUri = Uri.withAppendedPath(getBaseUri(), "initStatSdkDataEngine");
	      addStatisticsUri = Uri.withAppendedPath(getBaseUri(), "addStatisticsData");
	      destroyUri = Uri.withAppendedPath(getBaseUri(), "destroyStatSdkDataEngine");
	      cacheToDbUri = Uri.withAppendedPath(getBaseUri(), "cacheToDbImmediately");
	      externalCrashUri = Uri.withAppendedPath(getBaseUri(), "externalCrashToDB");
	      translateOtherDeviceStatUri = Uri.withAppendedPath(getBaseUri(), "translateOtherDeviceStatData");
	      translateOtherDeviceCrashUri = Uri.withAppendedPath(getBaseUri(), "translateOtherDeviceCrashData");
	      // -1 is the code match() returns for a URI that fits no registered path.
	      uriMatcher = new UriMatcher(-1);
	      uriMatcher.addURI(authority, "initStatSdkDataEngine", 0);
	      uriMatcher.addURI(authority, "addStatisticsData", 1);
	      uriMatcher.addURI(authority, "destroyStatSdkDataEngine", 2);
	      uriMatcher.addURI(authority, "cacheToDbImmediately", 3);
	      // reportAllData and addSpeStatData get matcher codes but no stored URI here;
	      // StatProvider builds the reportAllData URI against the ROM package instead.
	      uriMatcher.addURI(authority, "reportAllData", 4);
	      uriMatcher.addURI(authority, "addSpeStatData", 5);
	      uriMatcher.addURI(authority, "externalCrashToDB", 12);
	      uriMatcher.addURI(authority, "translateOtherDeviceStatData", 13);
	      uriMatcher.addURI(authority, "translateOtherDeviceCrashData", 14);
	  }
  }
  
  /**
   * init2 must run first so that baseUri and a fresh matcher exist before the extra segments are
   * appended and registered.
   */
  public static void initBeaconUris(Context paramContext)
  {
	init2(paramContext);
    initBeaconUri = Uri.withAppendedPath(getBaseUri(), "initBeacon");
    translateAppStatUri = Uri.withAppendedPath(getBaseUri(), "translateAppStatDatas");
    translateAppCrashUri = Uri.withAppendedPath(getBaseUri(), "translateAppCrashDatas");
    closeRomStatUri = Uri.withAppendedPath(getBaseUri(), "closeRomStatModel");
    String authority = getAuthority();
    uriMatcher.addURI(authority, "deleteInvalidVerData", 7);
    uriMatcher.addURI(authority, "initBeacon", 6);
    uriMatcher.addURI(authority, "getQIMEI", 8);
    uriMatcher.addURI(authority, "translateAppStatDatas", 9);
    uriMatcher.addURI(authority, "translateAppCrashDatas", 10);
    uriMatcher.addURI(authority, "getTmsVersion", 11);
    uriMatcher.addURI(authority, "closeRomStatModel", 15);
  }
  
  /**
   * Null until init2 has run, so the URIs derived from it can't be built before that.
   */
  private static Uri getBaseUri()
  {
    return baseUri;
  }
  
  public static Uri getInitUri()
  {
    return initUri;
  }
  
  public static Uri getAddStatisticsUri()
  {
    return addStatisticsUri;
  }
  
  public static Uri getExternalCrashUri()
  {
    return externalCrashUri;
  }
  
  public static Uri getDestroyUri()
  {
    return destroyUri;
  }
  
  public static Uri getInitBeaconUri()
  {
    return initBeaconUri;
  }
  
  public static Uri getTranslateOtherDeviceStatUri()
  {
    return translateOtherDeviceStatUri;
  }
  
  public static Uri getTranslateOtherDeviceCrashUri()
  {
    return translateOtherDeviceCrashUri;
  }
  
  public static Uri buildOtherDeviceStatUri(Context context) {
	  String pkgName = RomUtil.getRomPackage(context);
	  Uri tmpUri =  StatProvider.buildProviderUri(pkgName);
	  return tmpUri == null ? null : Uri.withAppendedPath(tmpUri, "translateOtherDeviceStatData");
  }
  
  public static Uri buildDeleteInvalidVerUri(Context context) {
	  String pkgName = RomUtil.getRomPackage(context);
	  Uri tmpUri =  StatProvider.buildProviderUri(pkgName);
	  return tmpUri == null ? null : Uri.withAppendedPath(tmpUri, "deleteInvalidVerData");
  }
  
  public static Uri buildCloseRomStatUri(Context context) {
	  String pkgName = RomUtil.getRomPackage(context);
	  Uri tmpUri =  StatProvider.buildProviderUri(pkgName);
	  return tmpUri == null ? null : Uri.withAppendedPath(tmpUri, "closeRomStatModel");
  }
  
  public static Uri buildTranslateAppStatUri(Context context) {
	  String pkgName = RomUtil.getRomPackage(context);
	  Uri tmpUri =  StatProvider.buildProviderUri(pkgName);
	  return tmpUri == null ? null : Uri.withAppendedPath(tmpUri, "translateAppStatDatas");
  }
  
  public static Uri buildTranslateAppCrashUri(Context context) {
	  String pkgName = RomUtil.getRomPackage(context);
	  Uri tmpUri =  StatProvider.buildProviderUri(pkgName);
	  return tmpUri == null ? null : Uri.withAppendedPath(tmpUri, "translateAppCrashDatas");
  }
  
  public static Uri getCacheToDbUri()
  {
    return cacheToDbUri;
  }
  
  /**
   * Appends the provider suffix to the package name from StatBuildConfig; init2 and initBeaconUris
   * use this for both URIs and matcher entries.
   */
  private static String getAuthority()
  {
	  return StatProvider.buildAuthority(StatBuildConfig.getAppPackageName2());
  }
  
  /**
   * Returns the TMS_VERSION column of the first row, or null for a null context, no ROM package,
   * no cursor, an empty cursor or any exception, which is logged. The finally block closes the
   * cursor on every path, early returns included.
   */
  public static String queryTmsVersion(Context paramContext)
  {
    String str = null;
    Cursor c = null;
    try
    {
      if (paramContext == null)
      {
    	RomUtil.logMessage("context is null get tms_version cancel");      
        return null;
      }
      Uri localUri = buildTmsVersionUri(paramContext);
      if (localUri == null)
          return null;      
      c = paramContext.getContentResolver().query(localUri, null, null, null, null);
      // moveToFirst is false for an empty result, which counts the same as no cursor.
      if ((c == null) || (!c.moveToFirst()))
        return null;
      str = c.getString(c.getColumnIndex("TMS_VERSION"));     
    }
    catch (Exception e)
    {
      RomUtil.logMessage(e.getMessage());      
    }
    finally
    {
      if (c != null)
        c.close();
    }
    return str;
  }
  
  private static Uri buildTmsVersionUri(Context context) {
	  String pkgName = RomUtil.getRomPackage(context);
	  Uri tmpUri =  StatProvider.buildProviderUri(pkgName);
	  return tmpUri == null ? null : Uri.withAppendedPath(tmpUri, "getTmsVersion");
  }
  
  /**
   * Null until init2 or initBeaconUris has run.
   */
  public static UriMatcher getUriMatcher()
  {
    return uriMatcher;
  }
}
