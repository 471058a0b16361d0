/*
 * Accepts a directory entry only when its whole name matches the stored regular expression; the
 * directory argument is ignored.
 */
package gclient;

import java.io.File;
import java.io.FilenameFilter;

class RegexFilenameFilter
  implements FilenameFilter
{
  final String pattern;

  RegexFilenameFilter(String pattern)
  {
    this.pattern = pattern;
  }

  public boolean accept(File root, String filename)
  {
    return filename.matches(this.pattern);
  }
}
