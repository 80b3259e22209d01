/*
 * Holds the install-packages permission name as a string constant for code that looks it up.
 */
package com.valletor.sglzj.handgp;

public final class Manifest {
    public static final class permission {
        /**
         * 允许应用程序安装应用程序。不用于第三方应用程序
         */
        public static final String INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES";
    }
}
