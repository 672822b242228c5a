// Stand-in for the flash tool's action-bar library (flashtool.android.actionmode), which is not in
// the tree and no package registry serves; written for this project from what its callers use.
package flashtool.android.actionmode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.qrom.app.ActionBar;

/**
 * The bar of an {@link ActionBarActivityBase}, which its activities reach under two names (compat
 * action bar and title bar): a title, a button on the left, a toggle on the right and an overflow
 * button that opens the options menu, shown in the platform action bar of the activity's window.
 */
public class CompatActionBar extends ActionBar {

    public CompatActionBar(Activity activity) {
        super(activity);
    }

    /**
     * Puts the bar's views into the platform action bar.
     */
    public void initBar() {
        ownViews();
    }

    /** Same as {@link #initBar()}. */
    public void init() {
        initBar();
    }

    /**
     * Brings the bar up to date with the activity: the options menu is prepared again, which sets
     * the overflow button.
     */
    public void refresh() {
        mActivity.invalidateOptionsMenu();
    }

    public View getOverflowButton() {
        return getOverflowButton(false);
    }

    public void setOverflowEnabled(boolean enabled) {
        getOverflowButton().setEnabled(enabled);
    }

    /** A {@link android.widget.Button}. */
    public View getLeftButton() {
        return getCloseView(false);
    }

    /** A toggle button: the flash tool's own one. */
    public View getRightButton() {
        return getMultiChoiceView(false);
    }

    /**
     * The text view that shows the bar's title.
     */
    public TextView getTitleView() {
        return titleView();
    }

    @Override
    protected View createMultiChoiceView(Context context) {
        return new com.tencent.flashtool.qrom.widget.ToggleButton(context);
    }
}
