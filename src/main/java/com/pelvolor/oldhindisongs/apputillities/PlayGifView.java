package com.pelvolor.oldhindisongs.apputillities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * An ImageView that plays a GIF resource given to setImageResource. A resource that isn't a GIF
 * shows as in a plain ImageView.
 */
public class PlayGifView extends ImageView {
    private Movie movie;
    private long movieStart;

    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        // The drawable stays set too, so the view measures as for the still image.
        super.setImageResource(resId);
        movie = null;
        try {
            InputStream in = getResources().openRawResource(resId);
            try {
                movie = Movie.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            // not a raw resource, or no GIF decoder here
        }
        if (movie != null) {
            // Movie needs a software canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            movieStart = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) movieStart = now;
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        canvas.save();
        canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0) invalidate();
    }
}
