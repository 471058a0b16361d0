/*
 * exe4j startup listener whose behavior comes entirely from StartupBase.
 */
package gclient;

import com.exe4j.Controller;

class StartupHandler extends StartupBase
implements Controller.StartupListener {
}
