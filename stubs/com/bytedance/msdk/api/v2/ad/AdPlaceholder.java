package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.function.Consumer;

/**
 * Shared part of the stand-ins for the GroMore mediation SDK's ad formats (the SDK is not served
 * by any registry; this class has no counterpart in it): the load rule, the eCPM values and the
 * plain placeholder that a stand-in ad shows.
 */
public final class AdPlaceholder {
    /** The network name a stand-in ad gives in its GMAdEcpmInfo. */
    public static final String ADN_NAME = "stand-in";

    private AdPlaceholder() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * A load succeeds once the SDK is initialised: onLoaded is posted to the main thread,
     * otherwise onFailed is, with an AdError.
     */
    public static void load(Runnable onLoaded, Consumer<AdError> onFailed) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            post(onLoaded);
        } else {
            post(() -> onFailed.accept(new AdError("GMMediationAdSdk is not initialised")));
        }
    }

    public static GMAdEcpmInfo ecpmInfo(String unitId) {
        return new GMAdEcpmInfo(ADN_NAME, unitId);
    }

    /**
     * A solid box with the word "AD" and, in its top corner, a small control labelled closeWord.
     * The first attach to a window runs onShow, a tap on the box onClick, a tap on the control
     * onClose. Sizes are in dp; 0 leaves that side to the content.
     */
    public static View create(Context context, int widthDp, int heightDp, String closeWord,
                              Runnable onShow, Runnable onClick, Runnable onClose) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);

        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(0xFF37474F);
        box.setMinimumWidth(Math.round(widthDp * density));
        box.setMinimumHeight(Math.round(heightDp * density));
        box.setOnClickListener(v -> onClick.run());

        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(18);
        word.setPadding(padding, padding, padding, padding);
        box.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The pressed state is lighter, so a tap on the control shows.
        StateListDrawable controlBackground = new StateListDrawable();
        controlBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF90A4AE));
        controlBackground.addState(new int[0], new ColorDrawable(0xFF546E7A));
        TextView control = new TextView(context);
        control.setText(closeWord);
        control.setTextColor(Color.WHITE);
        control.setTextSize(12);
        control.setPadding(padding / 2, padding / 4, padding / 2, padding / 4);
        control.setBackground(controlBackground);
        control.setOnClickListener(v -> onClose.run());
        box.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return box;
    }

    /**
     * Shows the placeholder in a plain dialog that fills the activity's window. Only the control
     * closes it: it dismisses the dialog, then runs onClose.
     */
    public static void showDialog(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(create(activity, 0, 0, "Close", onShow, onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
