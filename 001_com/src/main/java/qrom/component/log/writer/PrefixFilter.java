/*
 * Accepts file names that contain the base name anywhere, which lets rotateLog count a log file's
 * existing numbered copies.
 */
package qrom.component.log.writer;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilter
  implements FilenameFilter
{
  final LogWriterHandler handler;
  final String baseName;

  PrefixFilter(LogWriterHandler handler, String baseName)
  {
    this.handler = handler;
    this.baseName = baseName;
  }

  @Override
  public final boolean accept(File dir, String name)
  {
    return name.contains(this.baseName);
  }
}
