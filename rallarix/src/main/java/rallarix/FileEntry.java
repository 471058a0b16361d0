/*
 * Parses one whitespace-separated line into a path, a declared size and a declared CRC32 checksum,
 * then decides whether the file on disk matches them. needsUpdateIn first accepts a matching entry
 * in a table keyed by path, and only otherwise checks the file's existence, its length and finally
 * its CRC32. The measured size and checksum are written into the entry so that the static getters
 * can return them after the check.
 */
package rallarix;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

class FileEntry
{
    String PATH = "";
    long SIZE = 0;
    long CHECKSUM = 0;
    long ACTUAL_CHECKSUM = 0;
    long ACTUAL_SIZE = 0;

    FileEntry(String filedef)
    {
        // Each field stays at its default when its token is missing or not a number, e.g. "a.txt
        // 12" gives PATH a.txt, SIZE 12 and CHECKSUM 0.
        StringTokenizer t = new StringTokenizer(filedef.trim());

        // get the file path
        try
        {
            PATH = t.nextToken();
        }
        catch (Exception e)
        {
        }

        // get the file size
        try
        {
            SIZE = Long.parseLong(t.nextToken());
        }
        catch (Exception e)
        {
        }

        // get the file checksum
        try
        {
            CHECKSUM = Long.parseLong(t.nextToken());
        }
        catch (Exception e)
        {
        }
    }

    boolean needsUpdate(Hashtable dbase)
    {
        return needsUpdateIn(dbase, "");
    }

    /**
     * Returns false only when the table entry has the same size and checksum, or when the file's
     * length and CRC32 both equal the declared values; a missing file or any read error gives
     * true.
     */
    boolean needsUpdateIn(Hashtable dbase, String prefix)
    {
        // The flag is read once here, so a change made during the read loop has no effect on this
        // call.
        int interrupt = RallaRix.interruptFlag;

        // search hash table, if file is there...
        if (dbase != null)
        {
            FileEntry db = (FileEntry)dbase.get(PATH);
            if (db != null)
            {
                // ...and has same size and checksum...
                if ( (db.SIZE == SIZE) && (db.CHECKSUM == CHECKSUM))
                {
                    return false; // then return false
                }
            }
        }

        // file not in hash table, so we have to compare by actually reading it
        File f = new File(PATH + prefix);

        // prefix is appended after PATH, so PATH "a.txt" with prefix ".new" checks a.txt.new.
        if (!f.exists())
        {
            return true;
        }

        ACTUAL_SIZE = f.length();
        // A size mismatch returns before any bytes are read, so ACTUAL_CHECKSUM keeps its previous
        // value.
        if (ACTUAL_SIZE != SIZE)
        {
            return true;
        }

        try (InputStream is = new FileInputStream(f))
        {
            CRC32 crc = new CRC32();
            byte b[] = new byte[4096];
            int cnt;
            // Reads 4096-byte blocks until end of file; when the flag was nonzero on entry, the
            // loop ends after the first block is hashed.
            do
            {
                cnt = is.read(b);
                if (cnt < 0)
                {
                    break;
                }
                crc.update(b, 0, cnt);
            }
            while (interrupt == 0);

            // Stored before the comparison, so getActualChecksum returns it whichever way the
            // check goes.
            ACTUAL_CHECKSUM = crc.getValue();
            if (ACTUAL_CHECKSUM != CHECKSUM)
            {
                return true;
            }

            return false;
        }
        catch (Exception e)
        {
            return true;
        }
    }

    static long getSize(FileEntry entry)
    {
        return entry.SIZE;
    }

    static String getPath(FileEntry entry)
    {
        return entry.PATH;
    }

    /**
     * Stays zero until needsUpdateIn reaches a file that exists.
     */
    static long getActualSize(FileEntry entry)
    {
        return entry.ACTUAL_SIZE;
    }

    /**
     * Stays zero unless needsUpdateIn reached the read loop.
     */
    static long getActualChecksum(FileEntry entry)
    {
        return entry.ACTUAL_CHECKSUM;
    }

    static long getChecksum(FileEntry entry)
    {
        return entry.CHECKSUM;
    }
}
