// Stand-in for the ROM framework's toggle button, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A platform toggle button that can keep its own text: with fixed text, checking it does not swap
 * the text for textOn/textOff.
 */
public class ToggleButton extends android.widget.ToggleButton {

    private boolean mFixedText;

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixedText(boolean fixedText) {
        mFixedText = fixedText;
    }

    @Override
    public void setChecked(boolean checked) {
        CharSequence text = getText();
        super.setChecked(checked);
        if (mFixedText) {
            setText(text);
        }
    }
}
