/*
 * Holds one statistics record row (a record id, app package, TMS version and extra data), set
 * through plain setters and written into a caller-supplied ContentValues for database storage.
 */
package qrom.component.statistic.basic.tms;

import android.content.ContentValues;

/**
 * 数据库记录
 */
public final class StatRecord {
  private long recordId;
  private String appPackage;
  private String tmsVersion;
  private String extraData;

  public final long getRecordId() {
    return recordId;
  }

  public final void setRecordId(long id) {
    recordId = id;
  }

  public final String getAppPackage() {
    return appPackage;
  }

  public final void setAppPackage(String appPackage) {
    this.appPackage = appPackage;
  }

  public final String getTmsVersion() {
    return tmsVersion;
  }

  public final void setTmsVersion(String tmsVersion) {
    this.tmsVersion = tmsVersion;
  }

  public final void setExtraData(String extraData) {
    this.extraData = extraData;
  }

  /**
   * Puts the three text fields under their column names into the given ContentValues, replacing
   * any values already there under those keys; the record id is not written.
   */
  public final void toContentValues(ContentValues contentValues) {
    contentValues.put("app_package", appPackage);
    contentValues.put("tms_version", tmsVersion);
    contentValues.put("extra_data", extraData);
  }
}
