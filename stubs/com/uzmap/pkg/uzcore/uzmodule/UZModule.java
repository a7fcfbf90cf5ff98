package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the host engine's module base class. The host creates a module with the app's
 * Activity and calls its jsmethod_&lt;name&gt; methods, one per JavaScript call.
 */
public class UZModule {
    private final Activity activity;

    public UZModule(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    /** Puts the view over the current window's content. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        activity.addContentView(view, params);
    }
}
