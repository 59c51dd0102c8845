/*
 * A TextView that styles itself in code as a small message box. Padding and corner radius follow
 * the screen density, and a translucent rounded background is set on it. setContent only replaces
 * the text.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small overlay message: white text on a dark rounded box.
 */
public class ToastView extends TextView {

    public ToastView(Context context) {
        super(context);
        // 12dp converted to pixels, for example 36 at density 3. Vertical padding is half of it,
        // and the corner radius reuses it.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        // ARGB: the 0xCC alpha lets what lies behind show through the dark box.
        background.setColor(0xCC333333);
        background.setCornerRadius(padding);
        setBackground(background);
    }

    public void setContent(String content) {
        setText(content);
    }
}
