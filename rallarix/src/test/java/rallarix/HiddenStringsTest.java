package rallarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HiddenStringsTest
{
    // the decoders run over empty literals when their classes load: each must give ""
    @Test(timeout = 10000)
    public void decodersGiveEmptyStrings() throws Exception
    {
        assertEquals("", LauncherResources.getString(LauncherResources.textBaseUrl));
        assertEquals("", LauncherResources.getString(LauncherResources.progressFailed));
        Class.forName("rallarix.SingleInstance");
        try
        {
            Class.forName("rallarix.RallaRix");
            fail("known limit gone: update the README");
        }
        catch (ExceptionInInitializerError e)
        {
            // past its decoders RallaRix stops at System.getProperty("") (RallaRix.java:46)
            assertTrue(e.getCause().toString(), e.getCause() instanceof IllegalArgumentException);
        }
    }
}
