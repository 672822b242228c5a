/*
 * Collects ReportItem entries and writes them out as one string, holding the list's lock while
 * reading.
 */
package com.tencent.halley.downloader.report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecordList
{
  public List records = new ArrayList();

  // Serializes the records as "timestamp,type,value;" entries.
  public final String serialize()
  {
    String str;
    synchronized (this.records)
    {
      if (this.records.size() == 0)
      {
        // An empty list yields "" rather than null.
        str = "";
      }
      else
      {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.records.iterator();
        while (iterator.hasNext())
        {
          ReportItem item = (ReportItem)iterator.next();
          // Example: an item (1000, 2, "a") yields "1000,2,a;".
          builder.append(item.timestamp + "," + item.type + "," + item.value);
          builder.append(";");
        }
        str = builder.toString();
      }
    }
    return str;
  }
}
