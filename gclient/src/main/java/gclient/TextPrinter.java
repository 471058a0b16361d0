/*
 * A Runnable that, only when the configuration flag under key is true, writes the text one line at
 * a time to the stream from ErrorLog.openStream and then closes it. Any exception ends the run
 * silently. Splitting on newlines drops trailing empty lines.
 */
package gclient;

import java.io.PrintStream;

class TextPrinter implements Runnable {

   private static final String key = decode("");

   final String text;

   // Strings are stored XOR-masked with a five-value key
   private static String decode(String s) {
      final int[] mask = {98, 70, 65, 75, 96};
      char[] cs = s.toCharArray();
      for(int i=0; i<cs.length; i++)
         cs[i] ^= mask[i%5];
      return new String(cs).intern();
   }

   TextPrinter(String text) {
      this.text = text;
   }

   @Override
   public void run() {
      if(!AppContext.isConfigTrue(key))
         return;
      try {
         PrintStream p = ErrorLog.openStream();
         String[] lines = text.split("\n");
         for(int i=0; i<lines.length; i++) {
            p.println(lines[i]);
         }
         p.close();
      }
      catch(Exception e) {}
   }
}
