// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java 0.7.4 and its native decoders), which no registry here serves;
// fm.jiecao:jiecaovideoplayer 4.8.3 calls it. A video player is a renderer, so this one decodes
// nothing: it keeps its state (data source, prepared, playing, position) and calls its listeners.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;

    public void setAudioStreamType(int streamType) {
    }

    public void setDataSource(String path, Map<String, String> headers) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setSurface(Surface surface) {
    }

    /** Prepared at once, with nothing to decode; without a data source it reports an error. */
    public void prepareAsync() {
        if (dataSource == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        prepared = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    public void start() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = msec;
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void reset() {
        dataSource = null;
        prepared = false;
        playing = false;
        position = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    // With nothing decoded there is no end, buffering, info or frame size to report, so these listeners are never called.
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }
}
