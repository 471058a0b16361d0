/*
 * Hands one fixed user name and password to whatever the JDK's Authenticator machinery asks
 * credentials for.
 */
package rallarix;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class ProxyAuthenticator extends Authenticator
{
    private final String user;
    private final String password;

    ProxyAuthenticator(String user, String password)
    {
        this.user = user;
        this.password = password;
    }

    protected PasswordAuthentication getPasswordAuthentication()
    {
        // A new char array is made on each call, so a null password fails here, not in the
        // constructor.
        return new PasswordAuthentication(user, password.toCharArray());
    }
}
