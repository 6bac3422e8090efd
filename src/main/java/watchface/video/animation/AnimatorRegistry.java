package watchface.video.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * The animators of one face, so destroy can stop each one and quit its thread.
 */
public class AnimatorRegistry {
    public final List<FrameAnimator> animators = new ArrayList<>();
}
