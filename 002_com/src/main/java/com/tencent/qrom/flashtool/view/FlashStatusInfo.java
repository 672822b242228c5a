/*
 * Status panel with two text lines, a ROM note and a tips line, which it looks up among its
 * children on each call. updateAdaptState fills them from the shared FlashState.state and makes
 * the panel clickable. showStatus sets text given by the caller and makes the panel not clickable.
 */
package com.tencent.qrom.flashtool.view;

import android.content.Context;
import android.os.SystemProperties;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.state.FlashState;

public class FlashStatusInfo extends RelativeLayout {
    private Context context;
    private TextView currentRomNote;
    private TextView rootTips;
    private String romInfo;

    public FlashStatusInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // romInfo joins the current_system string with the ro.product.device value, for example
        // that prefix followed by UNKNOWN when the property is unset.
        romInfo = context.getString(R.string.current_system) + getRomBrand();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void updateAdaptState() {
        currentRomNote = (TextView) findViewById(R.id.tv_currentrom_note);
        rootTips = (TextView) findViewById(R.id.tv_root_tips);
        // In state 5 the note shows entry 5 of adapt_state_arry, so that array needs at least six
        // entries. Any other state blanks both lines but leaves them visible.
        if(FlashState.state == 5) {
            String[] arry = context.getResources().getStringArray(R.array.adapt_state_arry);
            currentRomNote.setText(arry[FlashState.state]);
            currentRomNote.setVisibility(View.VISIBLE);
            rootTips.setVisibility(View.VISIBLE);
            rootTips.setText(context.getString(R.string.adaptfile_upload_note));
        } else {
        	rootTips.setVisibility(View.VISIBLE);
        	rootTips.setText("");
            currentRomNote.setText("");
            currentRomNote.setVisibility(View.VISIBLE);
        }

        setClickable(true);
    }

    /**
     * Reads the ro.product.device system property and falls back to UNKNOWN when it is missing.
     */
    public String getRomBrand() {
        return SystemProperties.get("ro.product.device", "UNKNOWN");
    }

    public final void showStatus(String romNote, String rootTip) {
        currentRomNote = (TextView) findViewById(R.id.tv_currentrom_note);
        rootTips = (TextView) findViewById(R.id.tv_root_tips);
        rootTips.setText(rootTip);
        rootTips.setVisibility(View.VISIBLE);
        currentRomNote.setText(romNote);
        currentRomNote.setVisibility(View.VISIBLE);
        setClickable(false);
    }
}
