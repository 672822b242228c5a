// Stand-in for the ROM framework's base activity, which no package registry serves; written for this
// project from what its callers use.
package android.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.tencent.qrom.app.ActionBar;

import java.io.File;

/**
 * An activity of the ROM: it has the ROM's action bar, and it sees the ROM's own resources
 * ({@code com.tencent.qrom.R}, package 0x7a), which it adds to its resources when it is attached.
 * The apk that holds them is named by the system property {@value #ROM_RES_PROPERTY} (default
 * {@value #ROM_RES_DEFAULT}, where the build writes it).
 */
public class QromActivity extends Activity {

    public static final String ROM_RES_PROPERTY = "qrom.rom.res";

    public static final String ROM_RES_DEFAULT = "target/qrom-res.ap_";

    private static final String TAG = "QromActivity";

    private ActionBar mQromActionBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        loadRomResources(newBase);
        loadRomResources(newBase.getApplicationContext());
    }

    /**
     * The ROM's action bar of this activity; never null.
     */
    public ActionBar getQromActionBar() {
        if (mQromActionBar == null) {
            mQromActionBar = new ActionBar(this);
        }
        return mQromActionBar;
    }

    /**
     * Adds the ROM's resource apk to the context's assets unless they already hold it.
     */
    private static void loadRomResources(Context context) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        try {
            res.getResourceName(com.tencent.qrom.R.color.transparent);
            return;
        } catch (Resources.NotFoundException notLoadedYet) {
            // loaded below
        }
        File apk = new File(System.getProperty(ROM_RES_PROPERTY, ROM_RES_DEFAULT));
        AssetManager assets = context.getAssets();
        if (assets.addAssetPath(apk.getAbsolutePath()) == 0) {
            Log.w(TAG, "ROM resources not found at " + apk.getAbsolutePath());
        }
    }
}
