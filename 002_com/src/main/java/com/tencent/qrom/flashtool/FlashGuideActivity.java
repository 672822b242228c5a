/*
 * Shows the guide layout, extracts the bundled assets through ToolUtils, and posts a
 * GuideTimeoutTask on its own Handler to run 5000 ms later. On API levels above 17 it first sets
 * up an overlay action bar with an empty title. The action bar is refreshed on every resume.
 */
package com.tencent.qrom.flashtool;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.tencent.qrom.flashtool.util.ToolUtils;

import flashtool.android.actionmode.ActionBarActivityBase;

public class FlashGuideActivity extends ActionBarActivityBase {
    Handler handler = new Handler();
    Runnable guideRunnable = new GuideTimeoutTask(this);
    AssetManager assetManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 17) {
            getWindow().requestFeature(
                    Window.FEATURE_ACTION_BAR_OVERLAY);
            getCompatActionBar().initBar();
            getCompatActionBar().setTitle("");
        }
        setContentView(R.layout.flash_guide);

        assetManager = this.getAssets();
        ToolUtils.extractAssets(assetManager);
        handler.postDelayed(guideRunnable, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCompatActionBar().refresh();
    }

}
