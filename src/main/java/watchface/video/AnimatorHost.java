package watchface.video;

import android.content.Context;

import watchface.video.animation.AnimatorRegistry;
import watchface.video.animation.FrameAnimator;

/**
 * Holds the face's frame animator and the registry it is entered in. Built by performCreate only
 * when the engine has animation enabled.
 */
public class AnimatorHost {
    public final Context context;
    public FrameAnimator animator;
    public AnimatorRegistry registry;

    public AnimatorHost(Context context) {
        this.context = context;
        this.animator = new FrameAnimator();
        this.registry = new AnimatorRegistry();
        this.registry.animators.add(this.animator);
    }

    /**
     * Puts every layer of every registered animator back to its first frame, e.g. after a locale
     * change.
     */
    public void refresh() {
        for (FrameAnimator frameAnimator : this.registry.animators) {
            for (FrameAnimator.Layer layer : frameAnimator.layers) {
                layer.reset();
            }
        }
    }
}
