package rallarix;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

class FileEntry
{
    private String path = "";
    private long size = 0;
    private long checksum = 0;
    private long actualChecksum = 0;
    private long actualSize = 0;

    FileEntry(String filedef)
    {
        StringTokenizer t = new StringTokenizer(filedef.trim());

        // get the file path
        try
        {
            path = t.nextToken();
        }
        catch (Exception e)
        {
        }

        // get the file size
        try
        {
            size = Long.parseLong(t.nextToken());
        }
        catch (Exception e)
        {
        }

        // get the file checksum
        try
        {
            checksum = Long.parseLong(t.nextToken());
        }
        catch (Exception e)
        {
        }
    }

    boolean needsUpdate(Hashtable dbase)
    {
        return needsUpdateIn(dbase, "");
    }

    boolean needsUpdateIn(Hashtable dbase, String prefix)
    {
        int goon = RallaRix.interruptFlag;

        // search hash table, if file is there...
        if (dbase != null)
        {
            FileEntry db = (FileEntry)dbase.get(path);
            if (db != null)
            {
                // ...and has same size and checksum...
                if ( (db.size == size) && (db.checksum == checksum))
                {
                    return false; // then return false
                }
            }
        }

        // file not in hash table, so we have to compare by actually reading it
        File f = new File(path + prefix);

        if (!f.exists())
        {
            return true;
        }

        actualSize = f.length();
        if (actualSize != size)
        {
            return true;
        }

        try
        {
            InputStream is = new FileInputStream(f);
            CRC32 crc = new CRC32();
            byte b[] = new byte[4096];
            int cnt;
            do
            {
                cnt = is.read(b);
                if (cnt < 0)
                {
                    break;
                }
                crc.update(b, 0, cnt);
            }
            while (goon == 0);

            actualChecksum = crc.getValue();
            if (actualChecksum != checksum)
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
        return entry.size;
    }

    static String getPath(FileEntry entry)
    {
        return entry.path;
    }

    static long getActualSize(FileEntry entry)
    {
        return entry.actualSize;
    }

    static long getActualChecksum(FileEntry entry)
    {
        return entry.actualChecksum;
    }

    static long getChecksum(FileEntry entry)
    {
        return entry.checksum;
    }
}
