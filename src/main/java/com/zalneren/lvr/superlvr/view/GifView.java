/*
 * Decodes a GIF resource into a Movie and redraws it every animation frame, centred in the view.
 * The playback clock starts at the first draw after a resource is set. The view measures to the
 * movie's size within the spec and falls back to plain View behaviour while no movie is loaded.
 */
package com.zalneren.lvr.superlvr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 动画的 View：setMovieResource 解码一个 GIF 资源，居中循环绘制。
 */
public class GifView extends View {

    /**
     * Null until a resource decodes, and while it is null measuring and drawing behave as a plain
     * View.
     */
    private Movie movie;
    /**
     * Uptime in ms of the first frame drawn, where 0 means not started yet.
     */
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            // Movie.decodeStream returns null for data it cannot decode, which leaves the view
            // blank.
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        // Playback restarts from the first frame on the next draw.
        movieStart = 0;
        // The new movie can change the measured size, so layout is redone as well as drawing.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // The loop position is elapsed time modulo duration, so 2500 ms after start a 1000 ms GIF
        // is drawn at time 500.
        int duration = movie.duration();
        // 单帧的 GIF 时长为 0，停在第一帧
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        // The offsets centre the movie and go negative when the view is smaller, cropping both
        // sides equally.
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        if (duration > 0) {
            // The next frame is scheduled only for animated GIFs, so a still one is drawn once per
            // invalidation.
            postInvalidateOnAnimation();
        }
    }
}
