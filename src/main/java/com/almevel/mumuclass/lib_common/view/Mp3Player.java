/*
 * On every click it creates a fresh MediaPlayer for the URL given to init and prepares it
 * asynchronously. onPrepared starts it and onCompletion releases it, so each click plays the clip
 * once with its own player.
 */
package com.almevel.mumuclass.lib_common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

/**
 * 音频播放按钮：点击后播放一遍
 */
public class Mp3Player extends Button implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private String url;

    public Mp3Player(Context context, int style) {
        super(context);
        setText("播放");
        setOnClickListener(this);
    }

    public void init(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A new player per click means quick repeated clicks start overlapping copies of the clip.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
