// Stand-in for ExoPlayer's PlayerView: a black video surface with a plain controller line showing the position and duration.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

/**
 * The time text is set once per showController call and stays until hideController, whereas
 * ExoPlayer's controller keeps its progress current while shown and hides itself after a timeout.
 */
public class PlayerView extends FrameLayout {

    private final View surface;
    private final TextView controller;
    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new TextView(context);
        controller.setTextColor(Color.WHITE);
        controller.setVisibility(GONE);
        addView(controller, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public View getVideoSurfaceView() {
        return surface;
    }

    public void showController() {
        if (player != null) {
            long duration = Math.max(0, player.getDuration());
            controller.setText(String.format(Locale.US, "%d:%02d / %d:%02d", player.getCurrentPosition() / 60000,
                    player.getCurrentPosition() / 1000 % 60, duration / 60000, duration / 1000 % 60));
        }
        controller.setVisibility(VISIBLE);
    }

    public void hideController() {
        controller.setVisibility(GONE);
    }
}
