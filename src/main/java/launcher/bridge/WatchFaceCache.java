/*
 * Keeps one process-wide pair of maps that WatchFaceLayoutView reads during a long press and
 * during editing. Both are plain HashMaps with no locking.
 */
package launcher.bridge;

import java.util.HashMap;

/**
 * Registry of view handles and pending edit callbacks, keyed by watch face key
 */
public class WatchFaceCache {
    public HashMap<String, ViewHandle> views = new HashMap<>();
    /**
     * An entry exists from a handed-off long press until onEditRequested removes it.
     */
    public HashMap<String, EditCallback> callbacks = new HashMap<>();

    public interface ViewHandle {}
    public interface EditCallback { void onEditRequested(); }

    public volatile static WatchFaceCache instance;

    /**
     * Created lazily with double-checked locking on the volatile field.
     */
    public static WatchFaceCache getInstance() {
        if (instance == null) {
            synchronized (WatchFaceCache.class) {
                if (instance == null) {
                    instance = new WatchFaceCache();
                }
            }
        }
        return instance;
    }
}
