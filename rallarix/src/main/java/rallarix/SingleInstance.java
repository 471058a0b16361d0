/*
 * Detects another running copy of the program with a TCP handshake on ports from 25352 upward.
 * ensureSingleInstance first reads a secret from a file, then tries to bind a server socket on
 * each port in turn. When a bind fails, it connects to that port, sends the handshake line and
 * exits the JVM if the reply begins with the expected text; otherwise it moves on to the next
 * port. The first port that binds ends the search, and that socket is closed again before
 * returning, so no port stays held.
 */
package rallarix;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SingleInstance
{
    /**
     * By use: [0] ends the handshake, [7] ends the expected reply, [2] is the host, [1] is the
     * failure message, and [3] to [6] build the secret file path.
     */
    private final static String strings[] = {
        xorToString(xorToChars("")), xorToString
            (xorToChars("")),
        xorToString(xorToChars("")), xorToString
            (xorToChars("")), xorToString
            (xorToChars("")),
        xorToString(xorToChars("")), xorToString
            (xorToChars("")), xorToString
            (xorToChars(""))
    };

    private static String prefix = xorToString(xorToChars(""));
    private static String secret = "";

    /**
     * Handshake and expected reply share prefix and secret, so a match needs a peer that read the
     * same secret line.
     */
    private static String buildHandshake()
    {
        return prefix + secret + strings[0];
    }

    private static String buildExpectedReply()
    {
        return prefix + secret + strings[7];
    }

    /**
     * The value of the property named by strings[6] is placed between the path pieces, around the
     * fixed part strings[5].
     */
    private static String lockFilePath()
    {
        return System.getProperty(strings[4]) + System.getProperty
            (strings[6])
            + strings[5] + System.getProperty(strings[6])
            + strings[3];
    }

    /**
     * The secret is the file's first line, trimmed and upper-cased; any failure, a missing file
     * included, leaves it empty.
     */
    private static void readSecret()
    {
        secret = "";

        BufferedReader br;
        String s;
        try
        {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                lockFilePath())));

            s = null;
            try
            {
                s = br.readLine();
            }
            catch (Exception e)
            {
            }

            if (s != null)
            {
                secret = s.trim().toUpperCase();
            }
            br.close();
        }
        catch (Exception e)
        {
        }
    }

    public static void ensureSingleInstance()
    {
        ServerSocket sSock;
        int interrupt = RallaRix.interruptFlag;
        int port = 25352;
        boolean aborted = false;
        sSock = null;
        readSecret();
        // Candidate ports run from 25352 up to 65534, since the bound 0xffff is exclusive.
        for (; port < 0xffff;)
        {
            try
            {
                // The socket from the previous attempt is closed before a new one is created.
                if (sSock != null)
                {
                    sSock.close();
                }
                sSock = new ServerSocket();
                sSock.bind(new InetSocketAddress(strings[2], port));
                // The interrupt flag is read once on entry; when it is nonzero, a successful bind
                // is marked as aborted.
                if (interrupt != 0)
                {
                    aborted = true;
                    break;
                }
            }
            catch (Exception e)
            {
            }

            // this port number is taken, see if it's our own program
            if ( (sSock == null) || (!sSock.isBound()))
            {
                // Reached when the bind failed, so some other process may be listening on this
                // port.
                try (Socket s = new Socket())
                {
                    // Both timeouts are 500 ms, which limits the wait on any one port.
                    s.connect(new InetSocketAddress(strings[2], port), 500); // connect timeout in ms
                    s.setSoTimeout(500); // read timeout in ms
                    OutputStream os = s.getOutputStream();
                    os.write( (buildHandshake() + "\n").getBytes());
                    os.flush();

                    BufferedReader br = new BufferedReader(new InputStreamReader
                        (s.getInputStream()));

                    String reply = null;
                    try
                    {
                        reply = br.readLine();
                    }
                    catch (Exception ex)
                    {
                    }
                    // startsWith lets the reply carry extra text after the expected part.
                    if ( (reply != null) && reply.startsWith(buildExpectedReply()))
                    { // if it is our own program, then exit this one
                        System.exit(0);
                    }
                }
                catch (Exception e)
                { // error, try another port number
                }
                // A refused connection, a timeout or a wrong reply moves on to the next port; a
                // nonzero flag ends the search instead.
                port++;
                if (interrupt == 0)
                {
                    continue;
                }
            }
            break;
        }

        // no port could be bound
        if (aborted || (sSock == null) || (!sSock.isBound()))
        {
            // Printed when the search aborted or ended without a bound socket, for example after
            // all ports up to 65534 were tried.
            System.out.println(strings[1]);
        }

        // release the server socket
        try
        {
            // sSock can be null or unbound at this point; any exception from close is swallowed.
            sSock.close();
        }
        catch (Exception e)
        {
        }
    }

    private static char[] xorToChars(final String xx)
    {
        char xcs[] = xx.toCharArray();
        // Only a single-character input has its one character XORed with 59; longer inputs pass
        // through unchanged.
        if (xcs.length == 1)
        {
            xcs[0] ^= 59; // ';'
        }
        return xcs;
    }

    private static String xorToString(final char xcs[])
    {
        for (int i = 0; i < xcs.length; i++)
        {
            int key;
            // The key repeats by index mod 5, e.g. index 7 uses 35 and index 9 uses 59.
            switch (i % 5)
            {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 59;
                    break;
            }
            xcs[i] ^= key;
        }
        String s = new String(xcs);
        return s.intern();
    }
}
