package org.renvivel.ohs.apps;

import java.io.File;

/**
 * Facts shared by the applications.
 */
public class OHSApplication
{
    /**
     * @return the user's configuration folder, <code>.ohs</code> under the home folder (the
     *         <code>user.home</code> property)
     */
    public static String getOhsUserConfigDirPath()
    {
        return System.getProperty("user.home") + File.separator + ".ohs";
    }
}
