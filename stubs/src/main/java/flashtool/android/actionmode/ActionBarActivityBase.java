// Stand-in for the flash tool's action-bar library (flashtool.android.actionmode), which is not in
// the tree and no package registry serves; written for this project from what its callers use.
package flashtool.android.actionmode;

import android.app.Activity;
import android.widget.TextView;

/**
 * Base of the flash tool's activities: an activity with a {@link CompatActionBar}.
 */
public class ActionBarActivityBase extends Activity {

    private CompatActionBar mBar;

    public CompatActionBar getCompatActionBar() {
        if (mBar == null) {
            mBar = new CompatActionBar(this);
        }
        return mBar;
    }

    /** The same bar as {@link #getCompatActionBar()}. */
    public CompatActionBar getTitleBar() {
        return getCompatActionBar();
    }

    /**
     * The text view that shows the bar's title.
     */
    public TextView getFooter() {
        return getCompatActionBar().getTitleView();
    }
}
