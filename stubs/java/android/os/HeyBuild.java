package android.os;

/**
 * Stand-in for the device OS's build-info class, which a stock Android host does not have. Only
 * the member SystemProvider calls.
 */
public class HeyBuild {

    /**
     * The device OS version code; a stock Android build has none, so this is 0 (unknown).
     */
    public static int getColorOSVERSION() {
        return 0;
    }
}
