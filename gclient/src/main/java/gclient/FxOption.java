/*
 * Subclass of ShutdownException built around a BlockingQueue. It passes the queue and a fixed
 * string, computed once from a static constant, to the superclass constructor, and also keeps the
 * queue in host.
 */
package gclient;

public class FxOption extends ShutdownException
{
  final BlockingQueue host;
  private static final String decodedText = decode("");

  FxOption(BlockingQueue host)
  {
    super(host, decodedText);
    this.host = host;
  }

  /**
   * XORs each character with a key chosen by its index modulo 5 and interns the result.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 65;
        break;
      case 1:
        key = 24;
        break;
      case 2:
        key = 30;
        break;
      case 3:
        key = 113;
        break;
      default:
        key = 88;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }
}
