/*
 * A content provider that exposes the statistics SDK through URIs. Each of insert, update, delete
 * and query first calls init on the StatProviderImpl singleton with the provider's context. It
 * then matches the URI through AppUriFactory's UriMatcher and forwards to StatProviderImpl by
 * match code. Exceptions are caught and logged, and each operation falls back to a fixed result,
 * so callers see no exceptions. onCreate does nothing, so setup happens on each call.
 */
package qrom.component.statistic.basic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;

import qrom.component.statistic.basic.crash.ErrorReporter;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.AppUriFactory;

public class QStatisticProvider extends ContentProvider {
  private String tag = "====QStatisticProvider";

  /**
   * Only match code 7 is handled, removing invalid-version data named by the selection arguments
   * and returning its count. Every other code, and any exception, returns 0.
   */
  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString) {
    StatProviderImpl.getInstance().init(getContext());
    try {
      int i = getMatchType(paramUri);
      StatLogger.error(this.tag, "delete  -> processId =" + Process.myPid() + ",matchType:" + i);
      switch (i) {
        case 7:
          return StatProviderImpl.getInstance().postDeleteInvalidVersion(paramArrayOfString);
      }
    }
    catch (Exception localException)
    {
      StatLogger.logCaughtException(this.tag, localException);
    }
    return 0;
  }

  /**
   * No MIME type is reported for any URI.
   */
  public String getType(Uri paramUri) {
    return null;
  }

  /**
   * UriMatcher.match returns -1 for an unknown URI, which matches no case below and falls back to
   * the default result.
   */
  private static int getMatchType(Uri paramUri) {
    return AppUriFactory.getInstance().getUriMatcher().match(paramUri);
  }

  /**
   * Always returns null, even for handled codes, so callers cannot read a result from insert.
   * Codes 7 to 11, 13 and 14 belong to delete, query or update and do nothing here.
   */
  public Uri insert(Uri paramUri, ContentValues paramContentValues) {
    StatProviderImpl.getInstance().init(getContext());
    try {
      int i = getMatchType(paramUri);
      StatLogger.error(this.tag, "insert  -> processId =" + Process.myPid() + ", matchType:" + i + ", uri: " + paramUri);
      switch (i) {
        case 1:
          StatProviderImpl.getInstance().insertItem(paramContentValues);
          break;
        case 3:
          StatProviderImpl.getInstance().postSaveCache();
          break;
        case 6:
          StatProviderImpl.getInstance().postFlush();
          break;
        case 4:
          StatProviderImpl.getInstance().postReportDataState();
          break;
        case 5:
          StatProviderImpl.getInstance().saveSpecialData(paramContentValues);
          break;
        case 2:
          StatProviderImpl.getInstance().postDestroy(paramContentValues);
          break;
        case 12:
          StatProviderImpl.getInstance().postCrashCount(paramContentValues);
          break;
        case 15:
          StatProviderImpl.getInstance().postReportCount(paramContentValues);
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 13:
        case 14:
      }
    }
    catch (Exception localException)
    {
      StatLogger.logCaughtException(this.tag, localException);
    }
    return null;
  }

  public boolean onCreate() {
    return false;
  }

  /**
   * Code 8 gives the QIMEI cursor and code 11 the TMS version cursor; codes 9, 10 and unknown
   * codes return null.
   */
  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2) {
    MatrixCursor localCursor = null;
    StatProviderImpl.getInstance().init(getContext());
    try {
      int i = getMatchType(paramUri);
      StatLogger.debug(this.tag, "query -> processId =" + Process.myPid() + ", matchType:" + i);
      switch (i) {
        case 8:
          localCursor = StatProviderImpl.getInstance().queryQimeiCursor();
          break;
        case 11:
          localCursor = StatProviderImpl.getInstance().queryTmsVersionCursor();
        case 9:
        case 10:
        }
    }
    catch (Exception localException) {
      // On failure, callers get a one-row cursor with a QIMEI column holding -10010 instead of
      // null, and the exception is also reported through ErrorReporter.
      localCursor = new MatrixCursor(new String[] { "QIMEI" });
      localCursor.addRow(new String[]{ "-10010" });

      ErrorReporter.reportException(localException, "CachedException ->Provider.query", null);
      StatLogger.logCaughtException(this.tag, localException);
    }
    return localCursor;
  }

  /**
   * The result starts at -1 and stays -1 for code 0, which only sets up the main process with the
   * values, and for unknown codes. Codes 9, 10, 13 and 14 return StatProviderImpl's result, and
   * any exception returns -2, so callers can tell a failure from an unhandled URI.
   */
  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString) {
    int i = -1;
    StatProviderImpl.getInstance().init(getContext());
    try {
      int j = getMatchType(paramUri);
      StatLogger.debug(this.tag, "update  -> processId =" + Process.myPid() + ",matchType:" + j + ", uri:" + paramUri.toString());
      switch (j) {
        case 0:
          StatProviderImpl.getInstance().initMainProcess(getContext(), paramContentValues);
          break;
        case 9:
          i = StatProviderImpl.getInstance().postTriggerStatisticData(paramContentValues);
          break;
        case 10:
          i = StatProviderImpl.getInstance().postTriggerCrashData(paramContentValues);
          break;
        case 13:
          i = StatProviderImpl.getInstance().postTranslateOtherDevice(paramContentValues);
          break;
        case 14:
          i = StatProviderImpl.getInstance().postOtherDeviceCrash(paramContentValues);
      }
    }
    catch (Exception localException)
    {
      StatLogger.logCaughtException(this.tag, localException);
      i = -2;
    }
    return i;
  }
}
