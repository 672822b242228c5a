/*
 * Exposes statistics operations to other processes as a ContentProvider. Each operation first
 * initialises the StatProviderImpl singleton with the provider's context, then matches the URI
 * through AppUriFactory's matcher and passes the call to that singleton by its integer code.
 * Unmatched codes do nothing. Exceptions after init are caught and logged, so callers get a fixed
 * fallback result rather than an error.
 */
package qrom.component.statistic.basic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import qrom.component.statistic.basic.crash.ErrorReporter;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.AppUriFactory;

public class QStatisticProvider
  extends ContentProvider
{
  private String tag = "====QStatisticProvider";
  
  /**
   * getInstance is called before the static getUriMatcher, and its return value is not kept.
   */
  private static int matchUri(Uri uri)
  {
    AppUriFactory.getInstance();
    return AppUriFactory.getUriMatcher().match(uri);
  }
  
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    // init runs outside the try, so a failure there reaches the caller instead of being logged.
    StatProviderImpl.getInstance().init(getContext());
    try
    {
      int matchType = matchUri(uri);
      StatLogger.info(this.tag, "delete  -> processId =" + android.os.Process.myPid() + ",matchType:" + matchType);
      StatLogger.debug(this.tag, "uri:" + uri.toString());
      switch (matchType)
      {
      // Only code 7 returns a count from StatProviderImpl, and every other code, or an exception,
      // returns 0.
      case 7:
        return StatProviderImpl.getInstance().postDeleteInvalidVersion(selectionArgs);
      default:
        break;
      }
    }
    catch (Exception e)
    {
      StatLogger.printException(this.tag, e);
    }
    return 0;
  }
  
  @Override
  public String getType(Uri uri)
  {
    return null;
  }
  
  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    StatProviderImpl.getInstance().init(getContext());
    try
    {
      int matchType = matchUri(uri);
      StatLogger.debug(this.tag, "insert  -> processId =" + android.os.Process.myPid() + ", matchType:" + matchType + ", uri: " + uri);
      StatLogger.info(this.tag, "insert  -> processId =" + android.os.Process.myPid() + ", matchType:" + matchType + ", uri: " + uri);
      // Every handled code only triggers work and produces no URI, so insert returns null in every
      // case.
      switch (matchType)
      {
      case 1:
        StatProviderImpl.getInstance().insertItem(values);
        break;
      case 2:
        StatProviderImpl.getInstance().postDestroy(values);
        break;
      case 3:
        StatProviderImpl.getInstance().postSaveCache();
        break;
      case 4:
        StatProviderImpl.getInstance().postReportDataState();
        break;
      case 5:
        StatProviderImpl.getInstance().saveSpecialData(values);
        break;
      case 6:
        StatProviderImpl.getInstance().postFlush();
        break;
      case 12:
        StatProviderImpl.getInstance().postCrashData(values);
        break;
      case 15:
        StatProviderImpl.getInstance().setRomModelClosed(values);
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      StatLogger.printException(this.tag, e);
    }
    return null;
  }
  
  @Override
  public boolean onCreate()
  {
    return false;
  }
  
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    // Codes other than 8 and 11 leave the cursor null, so the caller receives null.
    MatrixCursor cursor = null;
    StatProviderImpl.getInstance().init(getContext());
    try
    {
      int matchType = matchUri(uri);
      StatLogger.debug(this.tag, "query -> processId =" + android.os.Process.myPid() + ", matchType:" + matchType);
      switch (matchType)
      {
      case 8:
        cursor = StatProviderImpl.getInstance().queryQimeiCursor();
        break;
      case 11:
        cursor = StatProviderImpl.getInstance().queryTmsVersionCursor();
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      // On failure the caller gets a one-column QIMEI cursor holding a fixed marker row instead of
      // null, and the exception is also sent to ErrorReporter.
      cursor = new MatrixCursor(new String[] { "QIMEI" });
      cursor.addRow(new String[] { "-10010" });
      ErrorReporter.report(e, "CachedException ->Provider.query", null);
      StatLogger.printException(this.tag, e);
    }
    return cursor;
  }
  
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    // -1 is the result for unmatched URIs and for code 0, which initialises the main process but
    // returns no value. -2 means an exception was caught.
    int result = -1;
    StatProviderImpl.getInstance().init(getContext());
    try
    {
      int matchType = matchUri(uri);
      StatLogger.debug(this.tag, "update  -> processId =" + android.os.Process.myPid() + ",matchType:" + matchType + ", uri:" + uri.toString());
      switch (matchType)
      {
      case 0:
        StatProviderImpl.getInstance().initMainProcess(getContext(), values);
        break;
      case 9:
        result = StatProviderImpl.getInstance().postTriggerStatisticData(values);
        break;
      case 10:
        result = StatProviderImpl.getInstance().postTriggerCrashData(values);
        break;
      case 13:
        result = StatProviderImpl.getInstance().postTranslateOtherDevice(values);
        break;
      case 14:
        result = StatProviderImpl.getInstance().postOtherDeviceCrash(values);
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      StatLogger.printException(this.tag, e);
      result = -2;
    }
    return result;
  }
}
