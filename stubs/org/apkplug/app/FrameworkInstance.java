/*
 * Stand-in for the plug-in framework (not served). The app's Application keeps a field of this
 * type and calls nothing on it; the plug-in install path that used it is only in another version
 * of the life screen (unnamed/LifeModuleFragment, BundleInstallCallback), which stays out.
 */
package org.apkplug.app;

public class FrameworkInstance {
}
