// Stand-in for android-gif-drawable's GifDrawable: shows a GIF's first frame and times its loops on the main looper, reporting each loop's end.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable {

    private final Bitmap firstFrame;
    private final int width;
    private final int height;
    /** The sum of the frame delays, in milliseconds. */
    private long loopDuration;
    /** How many loops to play; 0 plays forever. */
    private int loopCount = 1;
    private int loop;
    private boolean running;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable loopEnd = this::onLoopEnd;

    /** Reads the GIF resource and starts playing it. */
    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        byte[] gif = read(res.openRawResource(id));
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            throw new IOException("Not a GIF: resource " + id);
        }
        width = u16(gif, 6);
        height = u16(gif, 8);
        parseTiming(gif);
        firstFrame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        start();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static int u16(byte[] b, int p) {
        return p + 1 < b.length ? (b[p] & 0xff) | (b[p + 1] & 0xff) << 8 : 0;
    }

    private static int skipSubBlocks(byte[] b, int p) {
        while (p < b.length) {
            int size = b[p++] & 0xff;
            if (size == 0) {
                break;
            }
            p += size;
        }
        return p;
    }

    /** Adds up the frame delays (10 ms or less counts as 100 ms, as browsers do) and reads the NETSCAPE2.0 loop count. */
    private void parseTiming(byte[] b) {
        int p = 13;
        if ((b[10] & 0x80) != 0) {
            p += 3 << ((b[10] & 7) + 1);
        }
        int delay = 0;
        while (p < b.length) {
            int block = b[p++] & 0xff;
            if (block == 0x21 && p < b.length) {
                int label = b[p++] & 0xff;
                if (label == 0xF9) {
                    delay = u16(b, p + 2);
                } else if (label == 0xFF && p + 15 < b.length && new String(b, p + 1, 11).equals("NETSCAPE2.0")) {
                    loopCount = u16(b, p + 14);
                }
                p = skipSubBlocks(b, p);
            } else if (block == 0x2C && p + 9 < b.length) {
                loopDuration += delay <= 1 ? 100 : delay * 10L;
                delay = 0;
                int packed = b[p + 8] & 0xff;
                p += 9;
                if ((packed & 0x80) != 0) {
                    p += 3 << ((packed & 7) + 1);
                }
                p = skipSubBlocks(b, p + 1);
            } else {
                break;
            }
        }
        if (loopDuration == 0) {
            loopDuration = 100;
        }
    }

    private void onLoopEnd() {
        int finished = loop++;
        if (loopCount == 0 || loop < loopCount) {
            handler.postDelayed(loopEnd, loopDuration);
        } else {
            running = false;
        }
        for (AnimationListener listener : listeners) {
            listener.onAnimationCompleted(finished);
        }
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /** Rewinds to the first frame and plays from there. */
    public void reset() {
        handler.removeCallbacks(loopEnd);
        running = false;
        loop = 0;
        start();
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        if (loopCount != 0 && loop >= loopCount) {
            loop = 0;
        }
        running = true;
        handler.postDelayed(loopEnd, loopDuration);
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * Only the first frame is ever drawn. android-gif-drawable's GifDrawable draws each frame in
     * turn while it runs; here the loops are only timed.
     */
    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
