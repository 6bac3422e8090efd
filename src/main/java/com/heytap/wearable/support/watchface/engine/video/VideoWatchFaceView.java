package com.heytap.wearable.support.watchface.engine.video;

import android.content.Context;
import android.widget.VideoView;

/**
 * The video view of a video watch face.
 */
public class VideoWatchFaceView extends VideoView {
    public VideoWatchFaceView(Context context) {
        super(context);
    }
}
