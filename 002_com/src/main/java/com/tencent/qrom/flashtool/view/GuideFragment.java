/*
 * Shows the guide layout and extracts the bundled assets when the view is created. Each resume
 * schedules FirstRunTask three seconds later, which clears the first-run flag and sends message 4.
 */
package com.tencent.qrom.flashtool.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.util.ToolUtils;

public final class GuideFragment extends BaseFlashFragment {
    /**
     * Set in onCreateView; FirstRunTask reads it, so the view must exist before the delayed task
     * runs.
     */
    Context context;
    private AssetManager assets;
    private Handler handler;
    private String logTag;
    private Runnable dismissTask;

    public GuideFragment() {
        handler = new Handler();
        logTag = "GuidFragement";
        // Built once per fragment, so every resume posts the same task object.
        dismissTask = new FirstRunTask(this);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.flash_guide, viewgroup, false);
        context = getActivity();
        assets = context.getAssets();
        ToolUtils.extractAssets(assets);
        return view;
    }

    public final void onResume() {
        super.onResume();
        // Each resume posts the task again; nothing here removes it on pause.
        handler.postDelayed(dismissTask, 3000L);
    }
}
