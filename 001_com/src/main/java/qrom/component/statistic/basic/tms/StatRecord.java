/*
 * Holds one record's id, app package, version and extra text, and copies the three text fields
 * into a caller-supplied ContentValues under app_package, tms_version and extra_data.
 * toContentValues does not write recordId, so the caller tracks the id on its own.
 */
package qrom.component.statistic.basic.tms;

import android.content.ContentValues;

public final class StatRecord
{
  private long recordId;
  private String appPackage;
  private String tmsVersion;
  private String extraData;

  public final long getRecordId()
  {
    return this.recordId;
  }

  public final void setRecordId(long paramLong)
  {
    this.recordId = paramLong;
  }

  public final void setAppPackage(String paramString)
  {
    this.appPackage = paramString;
  }

  public final String getTmsVersion()
  {
    return this.tmsVersion;
  }

  public final void setTmsVersion(String paramString)
  {
    this.tmsVersion = paramString;
  }

  public final void setExtraData(String paramString)
  {
    this.extraData = paramString;
  }

  public final void toContentValues(ContentValues paramContentValues)
  {
    paramContentValues.put("app_package", this.appPackage);
    paramContentValues.put("tms_version", this.tmsVersion);
    paramContentValues.put("extra_data", this.extraData);
  }
}
