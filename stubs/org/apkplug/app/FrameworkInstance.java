/*
 * Stand-in for the plug-in framework's instance type (not served). The app only declares a field
 * of this type and never starts a framework, so it has no members.
 */
package org.apkplug.app;

public class FrameworkInstance {
}
