// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable). The served library decodes
// GIFs natively; this is a plain ImageView that shows its drawable (android:src) as it is.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
