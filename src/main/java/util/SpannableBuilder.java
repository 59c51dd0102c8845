/*
 * Builds styled text for one TextView in a chain of calls. Each append records where its piece
 * begins, and color spans from that start to the current end. Text and spans stay in the builder
 * until apply hands it to the view, so apply comes last.
 */
package util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a TextView's text piece by piece; color() paints the piece appended last.
 */
public class SpannableBuilder {
    public final TextView textView;
    public final SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * Start offset of the most recent append. color reads it, so a color call styles only the
     * piece appended just before it.
     */
    public int lastStart;

    public SpannableBuilder(TextView textView) {
        this.textView = textView;
    }

    public static SpannableBuilder of(TextView textView) {
        return new SpannableBuilder(textView);
    }

    public SpannableBuilder append(CharSequence part) {
        lastStart = text.length();
        text.append(part);
        return this;
    }

    public SpannableBuilder color(int color) {
        // Exclusive-exclusive bounds stop text appended later from taking this color at either
        // edge.
        text.setSpan(new ForegroundColorSpan(color), lastStart, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void apply() {
        textView.setText(text);
    }
}
