package watchface.video.animation;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;

/**
 * Frame animation of a face, in layers. The owner creates the handler thread on demand; message 1
 * on it starts the animator after startDelay milliseconds.
 */
public class FrameAnimator {
    public HandlerThread thread;
    public Handler handler;
    public int startDelay;
    public boolean running;
    public ArrayList<Layer> layers = new ArrayList<>();

    /**
     * Every layer plays on from the frame it stands at; a cancelled layer is taken up again.
     */
    public void start() {
        this.running = true;
        for (Layer layer : this.layers) {
            layer.cancelled = false;
        }
    }

    /**
     * Drops a start still waiting out its delay. The caller clears running.
     */
    public void stop() {
        if (this.handler != null) {
            this.handler.removeMessages(1);
        }
    }

    /**
     * One image sequence of the animation.
     */
    public static class Layer {
        public int frameIndex;
        public boolean cancelled;

        public void cancel() {
            this.cancelled = true;
        }

        public void reset() {
            this.frameIndex = 0;
        }
    }

    public static class AnimatorCallback implements Handler.Callback {
        public final FrameAnimator animator;

        public AnimatorCallback(FrameAnimator animator) {
            this.animator = animator;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                this.animator.start();
                return true;
            }
            return false;
        }
    }
}
