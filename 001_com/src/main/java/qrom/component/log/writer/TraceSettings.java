/*
 * Holds traced modules and an expiry; the module set starts out empty.
 */
package qrom.component.log.writer;

import java.util.HashSet;
import java.util.Set;

final class TraceSettings
{
  public Set modules = null;
  
  public long expires = 0L;
  
  public TraceSettings()
  {
    modules = new HashSet();
  }
}
