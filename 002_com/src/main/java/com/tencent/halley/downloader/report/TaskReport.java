/*
 * Sums up one download task: start and end times, a count, a validity flag, and up to 20 details.
 */
package com.tencent.halley.downloader.report;

import java.util.ArrayList;
import java.util.List;

public final class TaskReport
{
  public long endTime;
  public boolean valid;
  public int count = 0;
  public List details = new ArrayList();
  public long startTime;

  public final void addDetail(ReportDetail detail)
  {
    // Capped at 20; any further details are dropped without notice.
    if (this.details.size() < 20)
      this.details.add(detail);
  }

  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    // The flag is written inverted, so valid true gives 0; for example "0,100,200,3;". Details are
    // not included.
    builder.append((this.valid ? 0 : 1) + ",");
    builder.append(this.startTime + ",");
    builder.append(this.endTime + ",");
    builder.append(this.count + ";");
    return builder.toString();
  }
}
