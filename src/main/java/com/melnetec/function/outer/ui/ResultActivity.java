/*
 * A plain FrameLayout is the whole content view, and the fragment goes into it with the type extra
 * passed on under the fragment's own argument key.
 */
package com.melnetec.function.outer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the out-of-app result card: shows ResultFragment for the AdType under EXTRA_TYPE.
 */
public class ResultActivity extends AppCompatActivity {

    public static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A generated id lets the transaction target this container, which has no id from a layout
        // file.
        container.setId(View.generateViewId());
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ResultFragment.ARG_TYPE, getIntent().getSerializableExtra(EXTRA_TYPE));
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), ResultFragment.newInstance(bundle))
                    .commit();
        }
    }
}
