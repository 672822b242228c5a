/*
 * Builds a themed alert dialog whose content, settings and view references all live in a shared
 * AlertController. The setters only hand values to the controller, and onCreate later inflates the
 * layout and shapes it from those values, so the controller must be filled before the dialog is
 * first created. onCreate chooses which panels show, caps the height of lists and custom views,
 * gives each visible button a background piece based on how many buttons there are, and decides
 * whether a touch outside closes the dialog. Key events go to the controller's scroll view first
 * and reach the base dialog only when it does not consume them.
 */
package com.tencent.flashtool.qrom.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.flashtool.qrom.graphics.RippleDrawables;
import com.tencent.flashtool.qrom.widget.ListView;
import com.tencent.flashtool.qrom.widget.QromScrollView;
import com.tencent.qrom.flashtool.R;

/**
 * Dialog shell around AlertController; every piece of content reaches the screen through the
 * controller's fields, read in onCreate.
 */
public class AlertDialog2 extends BaseDialog implements DialogInterface {
    /**
     * Static, so all instances share it: resolveTheme writes it and each constructor copies it
     * into its controller right after the super call, so another resolveTheme call between those
     * two steps would change the value copied.
     */
    private static boolean alertContextTheme = false;
    /**
     * Public so the builder can pass its params into it before the dialog is shown.
     */
    public AlertController controller;

    /**
     * Resolving 0 falls back to the default Alert theme; the three-argument constructor resolves
     * the id again, which leaves it unchanged because every id resolveTheme returns maps back to
     * itself.
     */
    protected AlertDialog2(Context context) {
        this(context, resolveTheme(0));
    }

    private AlertDialog2(Context context, int theme) {
        this(context, theme, true);
    }

    /**
     * Used by AlertDialogBuilder.create; the super call runs resolveTheme, so alertContextTheme
     * already matches this dialog's theme when it is copied below.
     */
    AlertDialog2(Context context, int theme, boolean cancelable) {
        super(context, resolveTheme(theme), cancelable);
        this.window.alwaysReadCloseOnTouchAttr();
        this.controller = new AlertController(this.context, this, this.window);
        this.controller.alertContextTheme = alertContextTheme;
    }

    /**
     * The byte parameter only tells this signature apart from the boolean one; the base dialog is
     * always built non-cancelable here, backgroundDim goes to both the base and the controller,
     * and the controller gets the caller's context rather than the base dialog's.
     */
    public AlertDialog2(Context context, int theme, boolean backgroundDim, byte b) {
        super(context, resolveTheme(theme), false, backgroundDim);
        this.window.alwaysReadCloseOnTouchAttr();
        this.controller = new AlertController(context, this, this.window, backgroundDim);
        this.controller.alertContextTheme = alertContextTheme;
    }

    /**
     * Maps any theme id to one of the supported dialog styles and records whether it is the
     * context-alert variant. Example: 0 or an unknown id returns Theme_qrom_Second_Dialog_Alert
     * with the flag false; Alert_Context comes back unchanged with the flag true; Transparent,
     * TotalTransparent, Alert_RadioBlue and Bottom come back unchanged with the flag false.
     */
    static int resolveTheme(int theme) {
        // Reset first so that an earlier context-alert call does not carry over into this one.
        alertContextTheme = false;
        if (theme == R.style.Theme_qrom_Second_Dialog_Alert_Context) {
            alertContextTheme = true;
        } else if (!(theme == R.style.Theme_qrom_Second_Dialog_Transparent || theme == R.style.Theme_qrom_Second_Dialog_TotalTransparent || theme == R.style.Theme_qrom_Second_Dialog_Alert_RadioBlue || theme == R.style.Theme_qrom_Second_Dialog_Bottom)) {
            theme = R.style.Theme_qrom_Second_Dialog_Alert;
        }
        return theme;
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Updates the window title as well as the controller's copy, which onCreate uses to build
        // the title row.
        super.setTitle(title);
        this.controller.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        // onCreate uses the controller's message to choose between showing the message, showing a
        // list, or hiding the content panel.
        this.controller.setMessage(message);
    }

    public final void setCustomView(View v) {
        // The custom view later decides whether the input-method flag is set and whether the
        // custom panel is shown.
        this.controller.setView(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertController alertController = this.controller;
        // Feature 1 is FEATURE_NO_TITLE; it must be requested before setContentView, and the
        // dialog draws its own title in topPanel.
        alertController.window.requestFeature(1);
        // 131072 is FLAG_ALT_FOCUSABLE_IM; it is set unless canTextInput accepts the custom view,
        // so only a dialog with a text-input custom view keeps normal keyboard focus behaviour.
        if (alertController.view == null || !AlertController.canTextInput(alertController.view)) {
            alertController.window.setFlags(131072, 131072);
        }
        // Inflated each time, but only the bottom style uses this instance; other styles set the
        // layout by resource id.
        View inflate = LayoutInflater.from(alertController.context).inflate(alertController.layoutResId, null);
        if (alertController.isBottomStyle) {
            alertController.window.setContentView(inflate);
        } else {
            alertController.window.setContentView(alertController.layoutResId);
        }
        // i sums measured list row heights, i2 is a bitmask of visible buttons (positive 1,
        // negative 2, neutral 4) and i3 counts them.
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // Content panel holding the scroll view with the message; a built-in list can replace that
        // scroll view.
        LinearLayout linearLayout = (LinearLayout) alertController.window.findViewById(R.id.contentPanel);
        alertController.scrollView = (QromScrollView) alertController.window.findViewById(R.id.scrollView);
        alertController.scrollView.setFocusable(false);
        alertController.scrollView.setHeaderHeight(0);
        alertController.scrollView.setFooterHeight(0);
        alertController.messageView = (TextView) alertController.window.findViewById(R.id.message);
        alertController.messageSpacer = alertController.window.findViewById(R.id.msgSpacer);
        if (alertController.messageView != null) {
            if (alertController.message != null) {
                alertController.messageView.setText(alertController.message);
                if (alertController.isBottomStyle) {
                    alertController.messageView.setTextAppearance(alertController.context, R.style.TextAppearance_qrom_Second_qromTextSmallLightBodySub);
                }
                // Wrap-content and centred (gravity 17), switched to left (3) when the text spans
                // more than one line, so short messages centre and longer ones align left.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
                textParams.gravity = 17;
                if (alertController.messageView.getLineCount() > 1) {
                    textParams.gravity = 3;
                }
                alertController.messageView.setLayoutParams(textParams);
            } else {
                // No message: visibility 8 is GONE, and the message's wrapper (or the message
                // itself when there is no wrapper) is also removed from the scroll view.
                alertController.messageView.setVisibility(8);
                View v = alertController.window.findViewById(R.id.messageLayout);
                if (v != null) {
                    v.setVisibility(8);
                    alertController.scrollView.removeView(v);
                } else {
                    alertController.scrollView.removeView(alertController.messageView);
                }
                // With a built-in list, the scroll view is swapped out for the list, which fills
                // the content panel.
                if (alertController.listView != null) {
                    linearLayout.removeView(alertController.window.findViewById(R.id.scrollView));
                    linearLayout.addView(alertController.listView, new LinearLayout.LayoutParams(-1, -1));
                    // Zero height with weight 1 makes the content panel take whatever height the
                    // other panels leave.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0f);
                    // No adapter or bottom style: fill the leftover space. More than six rows: a
                    // fixed height of six rows plus five dividers. Six or fewer rows: the panel
                    // keeps its existing layout params.
                    if (alertController.adapter == null || alertController.isBottomStyle) {
                        linearLayout.setLayoutParams(layoutParams);
                    } else if (alertController.adapter.getCount() > 6) {
                        // Limit the list height to the first six rows
                        for (int i4 = 0; i4 < 6; i4++) {
                            View view = alertController.adapter.getView(i4, null, alertController.listView);
                            // measure(0, 0) passes unspecified specs so each row reports its
                            // natural height; getView gets no recycled view, so these rows are
                            // separate throwaway views.
                            view.measure(0, 0);
                            i += view.getMeasuredHeight();
                        }
                        // Example: six rows of 48 px with 2 px dividers give 288 + 10 = 298 px, so
                        // rows from the seventh on are reached by scrolling.
                        layoutParams.height = (alertController.listView.getDividerHeight() * 5) + i;
                        linearLayout.setLayoutParams(layoutParams);
                    }
                } else {
                    linearLayout.setVisibility(8);
                }
            }
        }
        alertController.buttonPositive = (Button) alertController.window.findViewById(R.id.button1);
        // Every button is wired to the shared buttonHandler, even one that ends up hidden.
        alertController.buttonPositive.setOnClickListener(alertController.buttonHandler);
        // A button stays hidden when its text is empty or the layout already marks it GONE;
        // otherwise it is styled, shown and counted in i2 and i3.
        if (TextUtils.isEmpty(alertController.buttonPositiveText) || alertController.buttonPositive.getVisibility() == 8) {
            alertController.buttonPositive.setVisibility(8);
        } else {
            // Text already set in the layout takes priority over buttonPositiveText.
            if (TextUtils.isEmpty(alertController.buttonPositive.getText())) {
                alertController.buttonPositive.setText(alertController.buttonPositiveText);
            }
            alertController.applyButtonStyle(alertController.buttonPositive, alertController.buttonPositiveStyle);
            alertController.buttonPositive.setVisibility(0);
            i2 = 1;
            i3 = 1;
        }
        alertController.buttonNegative = (Button) alertController.window.findViewById(R.id.button2);
        alertController.buttonNegative.setOnClickListener(alertController.buttonHandler);
        if (TextUtils.isEmpty(alertController.buttonNegativeText) || alertController.buttonNegative.getVisibility() == 8) {
            alertController.buttonNegative.setVisibility(8);
        } else {
            if (TextUtils.isEmpty(alertController.buttonPositive.getText())) {
                alertController.buttonNegative.setText(alertController.buttonNegativeText);
            }
            alertController.buttonNegative.setText(alertController.buttonNegativeText);
            alertController.applyButtonStyle(alertController.buttonNegative, alertController.buttonNegativeStyle);
            alertController.buttonNegative.setVisibility(0);
            i2 |= 2;
            i3++;
        }
        alertController.buttonNeutral = (Button) alertController.window.findViewById(R.id.button3);
        alertController.buttonNeutral.setOnClickListener(alertController.buttonHandler);
        if (TextUtils.isEmpty(alertController.buttonNeutralText) || alertController.buttonNeutral.getVisibility() == 8) {
            alertController.buttonNeutral.setVisibility(8);
        } else {
            alertController.buttonNeutral.setText(alertController.buttonNeutralText);
            alertController.applyButtonStyle(alertController.buttonNeutral, alertController.buttonNeutralStyle);
            alertController.buttonNeutral.setVisibility(0);
            i2 |= 4;
            i3++;
        }
        Context context = alertController.context;
        // keepButtonBackground leaves the layout's button backgrounds alone; otherwise the
        // visible-button count picks the background pieces, and config_show_ripple chooses
        // RippleDrawables-wrapped drawables instead of plain resources.
        if (!alertController.keepButtonBackground) {
            Button button;
            boolean booleanValue = alertController.context.getResources().getBoolean(R.bool.config_show_ripple);
            // Example: positive and negative visible gives i2 = 3 and i3 = 2, so case 2 runs; with
            // the neutral text empty, positive gets the right piece and negative the left.
            switch (i3) {
                case 1:
                    // With one button, i2 equals that button's single bit, so the match finds it
                    // and gives it the full-width background.
                    if (i2 == 1) {
                        button = alertController.buttonPositive;
                    } else if (i2 == 2) {
                        button = alertController.buttonNegative;
                    } else if (i2 == 4) {
                        button = alertController.buttonNeutral;
                    } else {
                        button = null;
                    }
                    if (button == null) {
                        break;
                    }
                    if (booleanValue) {
                        // setBackground exists from API 16 on; earlier releases need
                        // setBackgroundDrawable, and the same version split repeats in each branch
                        // below.
                        if (Build.VERSION.SDK_INT > 15) {
                            button.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_full));
                            break;
                        } else {
                            button.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_full));
                            break;
                        }
                    }
                    button.setBackgroundResource(R.drawable.second_btn_dialog_full);
                    break;
                case 2:
                    // Case 2 works out the missing button from which text is empty, checking
                    // positive, then neutral, then negative; if no text is empty, no background
                    // changes.
                    if (TextUtils.isEmpty(alertController.buttonPositiveText)) {
                        if (!booleanValue) {
                            alertController.buttonNeutral.setBackgroundResource(R.drawable.second_btn_dialog_right);
                            alertController.buttonNegative.setBackgroundResource(R.drawable.second_btn_dialog_left);
                            break;
                        } else if (Build.VERSION.SDK_INT > 15) {
                            alertController.buttonNeutral.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_full));
                            alertController.buttonNegative.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_full));
                            break;
                        } else {
                            alertController.buttonNeutral.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_full));
                            alertController.buttonNegative.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_full));
                            break;
                        }
                    } else if (TextUtils.isEmpty(alertController.buttonNeutralText)) {
                        if (!booleanValue) {
                            alertController.buttonPositive.setBackgroundResource(R.drawable.second_btn_dialog_right);
                            alertController.buttonNegative.setBackgroundResource(R.drawable.second_btn_dialog_left);
                            break;
                        } else if (Build.VERSION.SDK_INT > 15) {
                            alertController.buttonPositive.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_right));
                            alertController.buttonNegative.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_left));
                            break;
                        } else {
                            alertController.buttonPositive.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_right));
                            alertController.buttonNegative.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_left));
                            break;
                        }
                    } else if (TextUtils.isEmpty(alertController.buttonNegativeText)) {
                        if (!booleanValue) {
                            alertController.buttonPositive.setBackgroundResource(R.drawable.second_btn_dialog_right);
                            alertController.buttonNeutral.setBackgroundResource(R.drawable.second_btn_dialog_left);
                            break;
                        } else if (Build.VERSION.SDK_INT > 15) {
                            alertController.buttonPositive.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_right));
                            alertController.buttonNeutral.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_left));
                            break;
                        } else {
                            alertController.buttonPositive.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_right));
                            alertController.buttonNeutral.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_left));
                            break;
                        }
                    }
                    break;
                case 3:
                    // Three buttons: positive takes the right piece, neutral the middle and
                    // negative the left.
                    if (!booleanValue) {
                        alertController.buttonPositive.setBackgroundResource(R.drawable.second_btn_dialog_right);
                        alertController.buttonNeutral.setBackgroundResource(R.drawable.second_btn_dialog_middle);
                        alertController.buttonNegative.setBackgroundResource(R.drawable.second_btn_dialog_left);
                        break;
                    } else if (Build.VERSION.SDK_INT > 15) {
                        alertController.buttonPositive.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_right));
                        alertController.buttonNeutral.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_middle));
                        alertController.buttonNegative.setBackground(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_left));
                        break;
                    } else {
                        alertController.buttonPositive.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_right));
                        alertController.buttonNeutral.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_middle));
                        alertController.buttonNegative.setBackgroundDrawable(RippleDrawables.create(alertController.context, R.drawable.second_btn_dialog_left));
                        break;
                    }
                default:
                    break;
            }
        }
        boolean hasButtons;
        // Any set bit means at least one button is visible.
        if (i2 != 0) {
            hasButtons = true;
        } else {
            hasButtons = false;
        }
        LinearLayout linearLayout2 = (LinearLayout) alertController.window.findViewById(R.id.topPanel);
        // Bottom style reads its attributes from bottomAlertDialogStyle and other styles from the
        // platform alertDialogStyle; the TypedArray stays open until applyPanelBackgrounds has
        // used it.
        int i5 = alertController.isBottomStyle ? R.attr.bottomAlertDialogStyle : android.R.attr.alertDialogStyle;
        TypedArray obtainStyledAttributes = alertController.context.obtainStyledAttributes(null, com.android.internal.R.styleable.AlertDialog, i5, 0);
        View findViewById = alertController.window.findViewById(R.id.title_template);
        boolean hasTitle;
        // A custom title view goes in at index 0 of the top panel at full width, and the standard
        // title template is hidden.
        if (alertController.customTitleView != null) {
            linearLayout2.addView(alertController.customTitleView, 0, new LinearLayout.LayoutParams(-1, -2));
            findViewById.setVisibility(8);
            hasTitle = true;
        } else {
            boolean hasTitleText = !TextUtils.isEmpty(alertController.title);
            alertController.iconView = (ImageView) alertController.window.findViewById(R.id.icon);
            alertController.titleView = (TextView) alertController.window.findViewById(R.id.alertTitle);
            // The icon starts hidden and only shows when there is no title text.
            alertController.iconView.setVisibility(8);
            if (hasTitleText) {
                alertController.titleView.setText(alertController.title);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams2.gravity = 17;
                // Same rule as the message: centred on one line, left-aligned on more.
                if (alertController.titleView.getLineCount() > 1) {
                    layoutParams2.gravity = 3;
                }
                alertController.titleView.setLayoutParams(layoutParams2);
                hasTitle = true;
            } else {
                // No title text: the icon fills the title row, centred; a positive iconId takes
                // precedence over the icon drawable, and with neither the whole top panel is
                // hidden and hasTitle becomes false.
                alertController.titleView.setVisibility(8);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams3.gravity = 17;
                alertController.iconView.setLayoutParams(layoutParams3);
                alertController.iconView.setVisibility(0);
                if (alertController.iconId > 0) {
                    alertController.iconView.setImageResource(alertController.iconId);
                    hasTitle = true;
                } else if (alertController.icon != null) {
                    alertController.iconView.setImageDrawable(alertController.icon);
                    hasTitle = true;
                } else {
                    findViewById.setVisibility(8);
                    alertController.window.findViewById(R.id.titleLinear).setVisibility(8);
                    alertController.iconView.setVisibility(8);
                    linearLayout2.setVisibility(8);
                    hasTitle = false;
                }
            }
        }
        View findViewById2 = alertController.window.findViewById(R.id.buttonPanel);
        // No visible button: the button panel is hidden and an outside touch closes the dialog;
        // with buttons, an outside touch does not.
        if (!hasButtons) {
            findViewById2.setVisibility(8);
            alertController.window.setCloseOnTouchOutside(true);
        } else {
            findViewById2.setVisibility(0);
            alertController.window.setCloseOnTouchOutside(false);
        }
        // Stays null when there is no custom view and is passed on to applyPanelBackgrounds as
        // null.
        LinearLayout linearLayout3 = null;
        if (alertController.view != null) {
            linearLayout3 = (LinearLayout) alertController.window.findViewById(R.id.customPanel);
            FrameLayout frameLayout = (FrameLayout) alertController.window.findViewById(R.id.custom);
            // The custom view fills the custom frame; optional spacing becomes the frame's
            // padding.
            frameLayout.addView(alertController.view, new ViewGroup.LayoutParams(-1, -1));
            if (alertController.viewSpacingSpecified) {
                frameLayout.setPadding(alertController.viewSpacingLeft, alertController.viewSpacingTop, alertController.viewSpacingRight, alertController.viewSpacingBottom);
            }
            // A qrom ListView used as the custom view gets the same six-row cap as the built-in
            // list; bottom style and adapters with six or fewer rows keep the frame's existing
            // height.
            if (alertController.view instanceof ListView) {
                ViewGroup.LayoutParams layoutParams4 = frameLayout.getLayoutParams();
                ListAdapter adapter2 = ((ListView) alertController.view).getAdapter();
                if (!(adapter2 == null || alertController.isBottomStyle || adapter2.getCount() <= 6)) {
                    int customListHeight = 0;
                    for (int row = 0; row < 6; row++) {
                        View itemView = adapter2.getView(row, null, (ListView) alertController.view);
                        itemView.measure(0, 0);
                        customListHeight += itemView.getMeasuredHeight();
                    }
                    layoutParams4.height = (((ListView) alertController.view).getDividerHeight() * 5) + customListHeight;
                    frameLayout.setLayoutParams(layoutParams4);
                }
            } else {
                // Other custom views are measured without limits, and the frame is capped at
                // dialog_content_maxheight when they are taller; for example, a 900 px view with a
                // 600 px limit gets a 600 px frame.
                alertController.view.measure(0, 0);
                alertController.view.getMeasuredHeight();
                int maxHeight = (int) alertController.context.getResources().getDimension(R.dimen.dialog_content_maxheight);
                if (alertController.view.getMeasuredHeight() > maxHeight) {
                    ViewGroup.LayoutParams layoutParams5 = frameLayout.getLayoutParams();
                    layoutParams5.height = maxHeight;
                    frameLayout.setLayoutParams(layoutParams5);
                }
            }
            // Weight 0 keeps the custom panel at its own height when a built-in list is also
            // present.
            if (alertController.listView != null) {
                ((LinearLayout.LayoutParams) linearLayout3.getLayoutParams()).weight = 0.0f;
            }
        } else {
            alertController.window.findViewById(R.id.customPanel).setVisibility(8);
        }
        if (hasTitle) {
            View view2 = null;
            // The title divider is looked up only when something sits below the title: a message,
            // a custom view or a list.
            if (!(alertController.message == null && alertController.view == null && alertController.listView == null)) {
                view2 = alertController.window.findViewById(R.id.titleDivider);
            }
            if (view2 != null) {
                // A title made only of an icon gets no divider.
                if (!TextUtils.isEmpty(alertController.title)) {
                    view2.setVisibility(0);
                } else {
                    view2.setVisibility(8);
                }
            }
            if (alertController.listView == null) {
                // A title with nothing below it makes titleSpacer visible, if the layout has one.
                if (alertController.view == null && TextUtils.isEmpty(alertController.message)) {
                    View findViewById3 = alertController.window.findViewById(R.id.titleSpacer);
                    if (findViewById3 != null) {
                        findViewById3.setVisibility(0);
                    }
                }
            } else {
                // With a list, the divider's minimum height is set to its background's intrinsic
                // height.
                view2.setMinimumHeight(view2.getBackground().getIntrinsicHeight());
            }
        } else if (alertController.view == null) {
            alertController.messageSpacer.setVisibility(0);
        }
        alertController.bottomButtonsPanel = (LinearLayout) alertController.window.findViewById(R.id.dialog_bottom_buttons_panel);
        LinearLayout linearLayout4 = alertController.bottomButtonsPanel;
        boolean hasBottomList = false;
        // A bottom list replaces everything in the bottom buttons panel and takes the leftover
        // height through weight 1.
        if (alertController.bottomListView != null) {
            linearLayout4.removeAllViews();
            linearLayout4.addView(alertController.bottomListView, new LinearLayout.LayoutParams(-1, -1));
            linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
            if (alertController.bottomListAdapter != null) {
                alertController.bottomListView.setAdapter(alertController.bottomListAdapter);
                hasBottomList = true;
                // A negative bottomCheckedItem means no preselected row; otherwise that row is
                // checked and scrolled into view.
                if (alertController.bottomCheckedItem >= 0) {
                    alertController.bottomListView.setItemChecked(alertController.bottomCheckedItem, true);
                    alertController.bottomListView.setSelection(alertController.bottomCheckedItem);
                }
            }
        }
        // The panel shows only when a bottom list has an adapter and showBottomButtonsPanel is
        // set.
        if (hasBottomList && alertController.showBottomButtonsPanel) {
            alertController.bottomButtonsPanel.setVisibility(0);
        } else {
            alertController.bottomButtonsPanel.setVisibility(8);
        }
        // Bottom style always closes on an outside touch, overriding the button-based choice made
        // above.
        if (alertController.isBottomStyle) {
            alertController.window.setCloseOnTouchOutside(true);
        }
        // Gets the panels and flags worked out above; linearLayout3 is null when there is no
        // custom view.
        alertController.applyPanelBackgrounds(linearLayout2, linearLayout, linearLayout3, hasButtons, obtainStyledAttributes, hasTitle, findViewById2, alertController.bottomButtonsPanel, hasBottomList);
        if (hasButtons) {
            // Comes after the panel backgrounds are applied, so this zero padding is the final
            // value.
            findViewById2.setPadding(0, 0, 0, 0);
        }
        // Recycled only after applyPanelBackgrounds has read it.
        obtainStyledAttributes.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AlertController alertController = this.controller;
        // The scroll view gets the key first; only a key it does not consume, or any key when
        // there is no scroll view, reaches the base dialog.
        return (alertController.scrollView != null && alertController.scrollView.executeKeyEvent(event)) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AlertController alertController = this.controller;
        // Mirrors onKeyDown for key releases.
        return (alertController.scrollView != null && alertController.scrollView.executeKeyEvent(event)) ? true : super.onKeyUp(keyCode, event);
    }
}
