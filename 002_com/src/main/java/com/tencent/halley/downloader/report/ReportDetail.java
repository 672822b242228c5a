/*
 * Holds the measurements of one download attempt against one Address and flattens them into a
 * single comma-separated line. The constructor copies the address index and type ordinal, which
 * tie the detail to the HostPool.serialize entry with the same index. Callers fill in the public
 * fields afterwards.
 */
package com.tencent.halley.downloader.report;

import com.tencent.halley.common.DeviceInfo;
import com.tencent.halley.downloader.address.Address;

public final class ReportDetail
{
  private int index;
  private int kind;
  private int typeOrdinal;
  /**
   * Defaults such as -1 and empty strings are written out unchanged when a caller never sets the
   * field.
   */
  public long sendTime = -1L;
  public long offset = 0L;
  public long costTime = 0L;
  public long fileSize = 0L;
  public String extra = "";
  public String url = "";
  public String ip = "";
  public String host = "";
  public String sourceIp = "";
  public String scheme = "";
  public String httpHeaders = "";
  public String redirectUrl = "";
  public String extraHeaders = "";
  public int httpStatus = -1;
  public int errorType = -1;
  public String errorMessage = "";
  public int retryCount = 0;
  public boolean success = false;
  public String remark = "";

  public ReportDetail(int kind, Address address)
  {
    this.kind = kind;
    // The address and its type must be non-null, or this throws NullPointerException.
    this.index = address.index;
    this.typeOrdinal = address.type.ordinal();
  }

  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(this.kind);
    builder.append("," + this.index);
    builder.append("," + this.typeOrdinal);
    builder.append("," + (this.success ? 1 : 0));
    // Only some fields go through DeviceInfo.urlEncode; host, scheme, remark and extra are
    // appended unchanged.
    builder.append("," + DeviceInfo.urlEncode(this.url));
    builder.append("," + this.costTime);
    builder.append("," + this.fileSize);
    builder.append("," + this.retryCount);
    builder.append("," + DeviceInfo.urlEncode(this.ip));
    builder.append("," + this.host);
    builder.append("," + this.sendTime);
    builder.append("," + DeviceInfo.urlEncode(this.sourceIp));
    builder.append("," + this.scheme);
    // Brackets are added before encoding, so an unset header field still writes an encoded "[]".
    builder.append("," + DeviceInfo.urlEncode("[" + this.httpHeaders + "]"));
    builder.append("," + DeviceInfo.urlEncode(this.redirectUrl));
    builder.append("," + DeviceInfo.urlEncode("[" + this.extraHeaders + "]"));
    builder.append("," + this.httpStatus);
    builder.append("," + this.errorType);
    builder.append("," + DeviceInfo.urlEncode(this.errorMessage));
    builder.append("," + this.offset);
    builder.append("," + this.remark);
    builder.append("," + this.extra);
    return builder.toString();
  }
}
