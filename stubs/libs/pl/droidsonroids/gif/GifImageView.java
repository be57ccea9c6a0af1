// Stand-in for android-gif-drawable's GifImageView: an ImageView that plays a GIF given as android:src as a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the android:src read here becomes a GifDrawable. The library's GifImageView also
        // does this for its background and for later setImageResource calls.
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0 && isGif(src)) {
            try {
                setImageDrawable(new GifDrawable(getResources(), src));
            } catch (IOException e) {
                // The plain image that ImageView loaded stays.
            }
        }
    }

    private boolean isGif(int id) {
        try (InputStream in = getResources().openRawResource(id)) {
            byte[] head = new byte[3];
            return in.read(head) == 3 && "GIF".equals(new String(head, "US-ASCII"));
        } catch (Exception e) {
            return false;
        }
    }
}
