package qrom.component.wup;

import java.util.HashMap;
import java.util.Map;

/**
 * Data a caller attaches to a WUP request; it comes back unchanged with the answer or the error.
 * Subclasses keep named values in it, which the callbacks read back by name.
 */
public class QRomWupReqExtraData
{
  private final Map<String, Object> extraData = new HashMap<String, Object>();

  protected final void addWupExtraData(String key, Object value)
  {
    // A second value under the same key replaces the first.
    extraData.put(key, value);
  }

  /** The value kept under key, or null when there is none. */
  public Object getWupExtraData(String key)
  {
    return extraData.get(key);
  }
}
