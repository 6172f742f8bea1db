/*
 * Wraps one MediaPlayer per instance to play a file path asynchronously and reports each state
 * change to a PlayerListener. play resets the player, sets the path and starts preparing.
 * onPrepared then starts playback, unless releaseOnPrepared was set meanwhile, in which case the
 * player is released instead. A static list shared by all instances holds every MediaPlayer
 * between play and release.
 */
package core.android.business.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple audio player<br>
 * Usage:<br>
 * player.setListener(listener); <br>
 * player.play(path);<br>
 * player.setReleaseOnPrepared(boolean);<br>
 * player.release();<br>
 * player.start();<br>
 * player.pause();<br>
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private static List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private MediaPlayer mediaPlayer = null ;
    private String currentPath = null ;
    private PlayerListener listener = null ;
    private boolean releaseOnPrepared = false ;
    private boolean playing = false ;
    /**
     * True from a successful prepareAsync call until onPrepared starts playback or onError fires.
     */
    private boolean preparing = false ;

    /** Pause */
    public void pause() {
        if(mediaPlayer != null) {
            mediaPlayer.pause() ;
            playing = false ;

            if(listener != null) {
                listener.onPause(currentPath);
            }
        }
    }

    /**
     * 设置一个监听者，注意防止 Memory Leak
     * @param listener 监听者
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener ;
    }

    /**
     * 播放
     * @param path 音频文件路径
     */
    public void play(final String path) {
        playing = false ;
        currentPath = path ;

        // The MediaPlayer is created on first use and reused by later calls, and is reset each
        // time to take a new source.
        if(mediaPlayer == null) {
            mediaPlayer = new MediaPlayer() ;
        }

        if(!players.contains(mediaPlayer)) {
            players.add(mediaPlayer) ;
        }

        mediaPlayer.reset() ;

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this) ;
            mediaPlayer.setOnCompletionListener(this) ;
            mediaPlayer.setOnErrorListener(this) ;
            mediaPlayer.prepareAsync(); // prepare async to not block main thread
            if(listener != null) {
                listener.onPrepare(currentPath);
            }

            preparing = true ;
        } catch(Exception e) {
            if(listener != null) {
                listener.onStop(path);
            }
            preparing = false ;

            release() ;
        }
    }

    /**
     * 准备就绪时， 是否释放播放器
     * @param release 是否要释放播放器
     */
    public void setReleaseOnPrepared(boolean release) {
        releaseOnPrepared = release ;
    }

    public void start() {
        if(mediaPlayer != null) {
            mediaPlayer.start();
            playing = true ;

            if(listener != null) {
                listener.onStart(currentPath);
            }
        }
    }

    /** release player */
    public void release() {
        if(mediaPlayer != null) {
            players.remove(mediaPlayer) ;
        }

        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null ;
        }

        releaseOnPrepared = false ;
        playing = false ;
        // The listener is dropped too, so a later play on this instance reports nothing until
        // setListener is called again; play will create a new MediaPlayer because the field is now
        // null.
        listener = null ;
        currentPath = null ;
    }

    /** 播放器是否正在准备中？ */
    public boolean isPreparing() {
        return preparing ;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playing = false ;
        if(listener != null) {
            listener.onComplete(currentPath);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false ;
        preparing = false ;
        // A player marked for deferred release is released without telling the listener.
        if(releaseOnPrepared) {
            release();
        } else if(listener != null) {
            listener.onError(currentPath);
        }

        // Returning false lets MediaPlayer go on to call onCompletion, which sends onComplete if a
        // listener is still set.
        return false ;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set by a controller that wanted to drop this player while it was preparing, so the
        // prepared player is released instead of started.
        if(releaseOnPrepared) {
            release();
        } else {
            preparing = false ;
            start(); // start when prepared
        }
    }
}
