package dallarel.miniapp.easyslowmovieplayer;

import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Test helper: a VideoView whose position moves while playing, as a device's decoder does. Each
 * read of the position shows at most one new frame, once a frame's length of wall time has passed
 * since the last one; at the duration, playback stops. A pause lands 5 ms after the call, as a
 * device's player takes a moment. Robolectric's own shadow never moves.
 */
@Implements(VideoView.class)
public class DecodingVideoViewShadow extends ShadowVideoView {

    private int mFrameLength = 40;
    private int mPosition;
    private long mFrameShownAt;

    /**
     * Sets the length of one frame in ms; takes effect from the next frame.
     */
    public synchronized void setFrameLength(int frameLength) {
        mFrameLength = frameLength;
    }

    @Implementation
    @Override
    protected synchronized void start() {
        super.start();
        mFrameShownAt = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        synchronized (this) {
            super.pause();
        }
    }

    @Implementation
    @Override
    protected synchronized boolean isPlaying() {
        return super.isPlaying();
    }

    @Implementation
    @Override
    protected synchronized void seekTo(int msec) {
        mPosition = msec;
    }

    @Implementation
    @Override
    protected synchronized int getCurrentPosition() {
        long now = System.currentTimeMillis();
        if (super.isPlaying() && now - mFrameShownAt >= mFrameLength) {
            mFrameShownAt = now;
            mPosition = Math.min(mPosition + mFrameLength, getDuration());
            if (mPosition == getDuration()) {
                super.pause();
            }
        }
        return mPosition;
    }
}
