/*
 * Holds one timestamped, typed report value, stored URL-encoded, with a null or empty value turned
 * into "".
 */
package com.tencent.halley.downloader.report;

import android.text.TextUtils;

import com.tencent.halley.common.DeviceInfo;

public final class ReportItem
{
  long timestamp;
  int type;
  String value;

  public ReportItem(long timestamp, int type, String value)
  {
    this.timestamp = timestamp;
    this.type = type;
    if (TextUtils.isEmpty(value))
    {
      this.value = "";
      return;
    }
    this.value = DeviceInfo.urlEncode(value);
  }
}
