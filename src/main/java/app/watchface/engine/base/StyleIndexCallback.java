/*
 * Takes the stored style index from an RxJava Single, writes it into watchFaceConfig and triggers
 * the recolor; any error falls back to style 0.
 */
package app.watchface.engine.base;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class StyleIndexCallback implements SingleObserver {

    public StyleIndexCallback(ComplicationWatchFaceBase engine) {
        this.engine = engine;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object value) {
        // Because SingleObserver is used raw, value arrives as Object and must be an Integer.
        Integer styleIndex = (Integer) value;
        engine.watchFaceConfig.setCurrentStyleIndex(styleIndex);
        ComplicationWatchFaceBase.notifyStyleChanged(engine, styleIndex.intValue());
    }

    @Override
    public void onError(Throwable t) {
        engine.watchFaceConfig.setCurrentStyleIndex(0);
        engine.onStyleChanged(0);
    }

    public final ComplicationWatchFaceBase engine;
}
