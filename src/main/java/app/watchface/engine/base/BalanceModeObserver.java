/*
 * Watches the system "balance_mode" setting and reacts when its value flips by telling each
 * registered listener's video engine to show a frame. The constructor caches the current value, so
 * onChange only acts on real transitions, and repeated notifications with the same value do
 * nothing. Each listener is cast to FrameVideoEngine, so every non-null entry in listeners has to
 * be one.
 */
package app.watchface.engine.base;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import watchface.video.FrameVideoEngine;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import java.util.List;

public class BalanceModeObserver extends ContentObserver {

    /**
     * Content URI for the same setting that isBalanceMode reads; register this observer against
     * it.
     */
    public static final Uri balanceModeUri = Settings.System.getUriFor("balance_mode");

    public BalanceModeObserver(Context context) {
        // A null Handler makes the framework call onChange directly instead of posting it to a
        // looper.
        super(null);
        this.context = context;
        this.balanceMode = isBalanceMode();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        boolean balanceModeStatus = isBalanceMode();
        SdkDebugLog.d("BalanceModeObserver", "[onChange] Balance Mode = " + balanceModeStatus);

        if (balanceMode != balanceModeStatus) {
            balanceMode = balanceModeStatus;
            if (listeners != null) {
                for (BalanceModeListener listener : listeners) {
                    if (listener != null) {
                        // Listeners are video engines; show the last frame while balance mode is on
                        FrameVideoEngine engine = (FrameVideoEngine) listener;
                        SdkDebugLog.d(engine.getClass().getSimpleName(),
                                "[onBalanceModeChanged] isBalanceMode() = " + engine.settingsObserver.balanceMode);
                        // Checks the engine's own observer flag, not this observer's, and acts
                        // only when it reports balance mode on; switching it off triggers nothing
                        // here.
                        if (engine.settingsObserver.balanceMode) {
                            SdkDebugLog.d(engine.getClass().getSimpleName(),
                                    "[onBalanceModeChanged] showLastFrameInBalanceMode() = " + true);
                            engine.showFrame(false, true);
                        }
                    }
                }
            }
        }
    }

    public final boolean isBalanceMode() {
        // A missing setting defaults to 0, and only the exact value 1 counts as on.
        return Settings.System.getInt(context.getContentResolver(), "balance_mode", 0) == 1;
    }

    public interface BalanceModeListener {
    }

    public List<BalanceModeListener> listeners;
    public Context context;
    public boolean balanceMode;
}
