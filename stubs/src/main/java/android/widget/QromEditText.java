// Stand-in for the ROM framework's edit text, which no package registry serves; written for this
// project from what its callers use.
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ROM's text field: a plain {@link EditText} here.
 */
public class QromEditText extends EditText {

    public QromEditText(Context context) {
        super(context);
    }

    public QromEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QromEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
