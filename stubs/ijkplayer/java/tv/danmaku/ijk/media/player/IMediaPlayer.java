// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java 0.7.4 and its native decoders), which no registry here serves;
// fm.jiecao:jiecaovideoplayer 4.8.3 calls it. The player type and its listeners, with the members jiecaovideoplayer uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
