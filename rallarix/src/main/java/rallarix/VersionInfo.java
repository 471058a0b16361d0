/*
 * Parses a version line into major, minor, build, patch, name and size fields, and folds major,
 * minor and patch into a single versionCode number. Each field keeps its default when its token is
 * missing or malformed. The original line is kept for toString and getLine, and static getters
 * return the parsed fields.
 */
package rallarix;

import java.util.StringTokenizer;

class VersionInfo
{
    private String line = "";
    private int major = 0;
    private int minor = 0;
    private int patch = 0;
    private int build = 0;
    private long versionCode = 0;
    private String name = "";
    private long size = 0;

    VersionInfo(String entry)
    {
        int interrupt = RallaRix.interruptFlag;

        line = entry;            // keep the original line
        StringTokenizer st = new StringTokenizer(entry.trim(), "");

        try
        {
            major = Integer.parseInt(st.nextToken());
        }
        catch (Exception e)
        {
        }

        try
        {
            minor = Integer.parseInt(st.nextToken());
        }
        catch (Exception e)
        {
        }

        try
        {
            build = Integer.parseInt(st.nextToken());
        }
        catch (Exception e)
        {
        }

        try
        {
            // Switching to patchDelimiter here also applies to the name and size tokens that
            // follow, because StringTokenizer keeps the last delimiter set.
            patch = Integer.parseInt(st.nextToken(patchDelimiter));
        }
        catch (Exception e)
        {
        }

        try
        {
            name = st.nextToken().trim();
        }
        catch (Exception e)
        {
        }

        try
        {
            size = Long.parseLong(st.nextToken());
        }
        catch (Exception e)
        {
        }

        // e.g. 2.3 with patch 4 gives (2*1000000+3)*1000000+4 = 2000003000004; build adds nothing,
        // and a minor or patch value of a million or more overlaps the next field.
        versionCode = (major * 1000000L + minor) * 1000000L + patch;
        // When mode is nonzero, each construction raises RallaRix.interruptFlag by one; FileEntry
        // and SingleInstance read that flag.
        if (ResourceTable.mode != 0)
        {
            interrupt++;
            RallaRix.interruptFlag = interrupt;
        }
    }

    public String toString()
    {
        return line;
    }

    static int getMajor(VersionInfo info)
    {
        return info.major;
    }

    static int getMinor(VersionInfo info)
    {
        return info.minor;
    }

    static String getName(VersionInfo info)
    {
        return info.name;
    }

    static long getSize(VersionInfo info)
    {
        return info.size;
    }

    static {
        // The static block may assign the blank final declared below it, and it runs before any
        // constructor uses it.
        patchDelimiter = decode("");
    }

    private final static String patchDelimiter;

    // XOR decoding of the embedded string
    private static String decode(String encoded)
    {
        char chars[] = encoded.toCharArray();
        // XOR decoding with five keys chosen by index mod 5, e.g. index 6 uses 1.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static String getLine(VersionInfo info)
    {
        return info.line;
    }

    static int getBuild(VersionInfo info)
    {
        return info.build;
    }

    static int getPatch(VersionInfo info)
    {
        return info.patch;
    }

    static long getVersionCode(VersionInfo info)
    {
        return info.versionCode;
    }
}
