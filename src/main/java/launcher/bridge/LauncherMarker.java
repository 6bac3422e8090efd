/*
 * An empty class whose body declares nothing at all.
 */
package launcher.bridge;

public class LauncherMarker {}
