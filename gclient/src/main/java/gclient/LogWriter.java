/*
 * Runnable that appends one entry to a log file when a boolean application setting allows it. Each
 * entry is four lines: the current date followed by a separator string and the session info, then
 * the detail, then the message, then a closing line. The file name comes from another setting, and
 * the text is encoded with the charset UiTheme names. It is opened in append mode with auto-flush
 * and closed after each entry, so every run adds a complete entry to what is already there. Any
 * failure, such as a missing file path or an unsupported charset, is swallowed and the entry is
 * simply not written.
 */
package gclient;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

class LogWriter implements Runnable {
    final String message, detail;
    /**
     * The parameter order is detail first, then message, which is the reverse of the field
     * declaration; callers must pass them in this order or the two lines swap in the log.
     */
    LogWriter(String detail, String message) {
        this.message = message;
        this.detail = detail;
    }
    public void run() {
        // strings[3] is the setting key that turns logging on; when it reads false the method
        // returns before touching the file system.
        if (!AppContext.getBoolean(strings[3])) {
            return;
        }
        try {
            // The second constructor argument, true, opens the file for appending; the third
            // enables auto-flush so each println reaches the file at once. strings[2] is the
            // setting key holding the file path.
            PrintStream p = new PrintStream(new FileOutputStream(AppContext.getString(strings[2]), true), true, UiTheme.getString(UiTheme.CHARSET));
            // The header line joins the Date.toString value, the separator in strings[1] and the
            // session info, with no other spacing added.
            p.println(new Date().toString() + strings[1] + AppContext.getSessionInfo());
            // Concatenating with an empty string makes a null detail print as the text "null"
            // rather than failing.
            p.println(detail + "");
            p.println(message);
            // strings[0] is written after the message as the last line of every entry, so entries
            // can be told apart in the file.
            p.println(strings[0]);
            p.close();
        } catch (Exception ex) {
        }
    }
    /**
     * Constants used by run, indexed 0 to 3; each is built at class load by XORing its characters
     * with the same five-value repeating key.
     */
    static final String[] strings;     static {         String[] dStr = new String[4];         char[] dChars;         int i;         char decChar;         dStr[0] = "";         dStr[1] = "";         dStr[2] = "";         dStr[3] = "";         dChars = dStr[0].toCharArray();         for (i = 0; i < dChars.length; i++) {             switch (i % 5) {                 case 0 :                     decChar = 0x7f;                     break;                 case 1 :                     decChar = 0x4c;                     break;                 case 2 :                     decChar = 0x38;                     break;                 case 3 :                     decChar = 0x30;                     break;                 default :                     decChar = 0x39;                     break;             }             dChars[i] = (char) (dChars[i] ^ decChar);         }         dStr[0] = new String(dChars).intern();         dChars = dStr[1].toCharArray();         for (i = 0; i < dChars.length; i++) {             switch (i % 5) {                 case 0 :                     decChar = 0x7f;                     break;                 case 1 :                     decChar = 0x4c;                     break;                 case 2 :                     decChar = 0x38;                     break;                 case 3 :                     decChar = 0x30;                     break;                 default :                     decChar = 0x39;                     break;             }             dChars[i] = (char) (dChars[i] ^ decChar);         }         dStr[1] = new String(dChars).intern();         dChars = dStr[2].toCharArray();         for (i = 0; i < dChars.length; i++) {             switch (i % 5) {                 case 0 :                     decChar = 0x7f;                     break;                 case 1 :                     decChar = 0x4c;                     break;                 case 2 :                     decChar = 0x38;                     break;                 case 3 :                     decChar = 0x30;                     break;                 default :                     decChar = 0x39;                     break;             }             dChars[i] = (char) (dChars[i] ^ decChar);         }         dStr[2] = new String(dChars).intern();         dChars = dStr[3].toCharArray();         for (i = 0; i < dChars.length; i++) {             switch (i % 5) {                 case 0 :                     decChar = 0x7f;                     break;                 case 1 :                     decChar = 0x4c;                     break;                 case 2 :                     decChar = 0x38;                     break;                 case 3 :                     decChar = 0x30;                     break;                 default :                     decChar = 0x39;                     break;             }             dChars[i] = (char) (dChars[i] ^ decChar);         }         dStr[3] = new String(dChars).intern();         strings = dStr;     } 
}
