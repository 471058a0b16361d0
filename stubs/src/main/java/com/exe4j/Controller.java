// Stand-in for the native launcher's API (Maven Central does not serve it): only the
// nested StartupListener interface, which gclient's StartupHandler implements. The
// launcher calls startupPerformed with the command line of a second start.
package com.exe4j;

public class Controller
{
    public interface StartupListener
    {
        void startupPerformed(String parameters);
    }
}
