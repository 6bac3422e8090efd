/*
 * Lazily builds one shared holder. The holder opens a package context for the launcher package
 * with its code included and security checks ignored, then keeps that context's application
 * context. Failures are logged and leave launcherContext null.
 */
package launcher.bridge;

import android.content.Context;

import app.watchface.engine.base.WfLog;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

/**
 * This class holds a singleton context of the launcher
 */
public class LauncherContextHolder {

    /**
     * Null when the package context could not be created or had no application context.
     */
    public Context launcherContext;

    public volatile static LauncherContextHolder instance;

    public LauncherContextHolder(Context applicationContext) {
        Context launcherContext = null;
        try {
            launcherContext = applicationContext.createPackageContext("com.heytap.wearable.launcher", Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (Exception e) {
            SdkDebugLog.e("HostApp", "[getLauncherContext]:exception:" + e.getMessage());
        }

        if (launcherContext == null) {
            WfLog.logError("HostApp", "[HostApp] launcher context is null");
            return;
        }

        this.launcherContext = launcherContext.getApplicationContext();
        if (this.launcherContext == null) {
            WfLog.logError("HostApp", "[HostApp] launcher application context is null");
        } else {
            WfLog.logDebug("HostApp", "[HostApp] launcher application context:"+ this.launcherContext.toString());
        }
    }

    public static LauncherContextHolder getInstance(Context applicationContext) {
        // Double-checked locking; the volatile field makes a fully built holder visible to other
        // threads. The argument matters only on the first call. A holder whose context is null is
        // still cached, so creation is never retried.
        if (instance == null) {
            synchronized (LauncherContextHolder.class) {
                if (instance == null) {
                    instance = new LauncherContextHolder(applicationContext);
                }
            }
        }
        return instance;
    }
}
