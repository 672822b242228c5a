/*
 * Holds an alert dialog's settings (title, message, icon, custom view, up to three buttons and
 * list choices) and has static helpers that style list items. The setters store each value in a
 * field. When the matching view (titleView, messageView or iconView) is already bound, they also
 * push the value to that view at once. Button setters only record text, style and a Message.
 * applyPanelBackgrounds gives the visible panels backgrounds in stacking order and attaches the
 * adapter to listView. Item sizes and animation timings are static, so every constructor call
 * rewrites them for all instances.
 */
package com.tencent.flashtool.qrom.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.flashtool.qrom.widget.ListView;
import com.tencent.flashtool.qrom.widget.QromScrollView;

public final class AlertController {

    final Context context;
    final DialogInterface dialog;
    final Window window;
    /**
     * Pixel sizes from the most recently built controller, shared by setItemPadding across all
     * instances.
     */
    static int itemPaddingLeft;
    static int itemPaddingRight;
    static int itemHeight;
    static int itemEmptyPadding;
    boolean isBottomStyle;
    CharSequence title;
    CharSequence message;
    boolean customViewDirty;
    boolean showTitle;
    View view;
    int iconResId;
    ImageView iconView;
    TextView titleView;
    TextView messageView;
    Button buttonPositive;
    CharSequence buttonPositiveText;
    Message positiveMessage;
    ButtonStyle buttonPositiveStyle;
    Button buttonNegative;
    CharSequence buttonNegativeText;
    Message negativeMessage;
    ButtonStyle buttonNegativeStyle;
    Button buttonNeutral;
    CharSequence buttonNeutralText;
    Message neutralMessage;
    ButtonStyle buttonNeutralStyle;
    private int selectedIndex;
    QromScrollView scrollView;

    /**
     * When true, top panels and the last panel use the context_* drawables instead of the
     * attribute-supplied ones.
     */
    public boolean alertContextTheme;

    /**
     * Walks the view tree depth first, scanning children from last to first, and returns true at
     * the first view that reports itself as a text editor; a null view throws.
     */
    static boolean canTextInput(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup grp = (ViewGroup) view;
        int i = grp.getChildCount();
        while (i > 0) {
            i--;
            View child = grp.getChildAt(i);
            if (canTextInput(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Style 0 and any unknown value give the light list-item color, 1 gives red and 2 gives blue.
     */
    static void setItemTextColor(Context context, TextView view, int style) {
        switch (style) {
            case 0:
                view.setTextColor(context.getResources().getColor(com.tencent.qrom.flashtool.R.color.qrom_bottom_dialog_list_item_light));
                break;
            case 1:
                view.setTextColor(context.getResources().getColor(com.tencent.qrom.flashtool.R.color.qrom_red));
                break;
            case 2:
                view.setTextColor(context.getResources().getColor(com.tencent.qrom.flashtool.R.color.qrom_blue));
                break;
            default:
                view.setTextColor(context.getResources().getColor(com.tencent.qrom.flashtool.R.color.qrom_bottom_dialog_list_item_light));
                break;
        }
    }

    /**
     * Gives the first and last list items extra height and padding where no header
     * or footer sits next to them.
     */
    static void setItemPadding(View view, int position, int count, boolean hasHeader, boolean hasFooter) {
        // With a header but no footer, only the last item grows; with a footer but no header, only
        // the first item grows. With neither, items are handled in the branch below. With both,
        // every item gets plain sizing. Example: count 3 with neither, then position 0 gets top
        // padding itemEmptyPadding and height itemHeight + itemEmptyPadding, position 1 is plain,
        // and position 2 gets the same extra at the bottom.
        if (hasHeader && !hasFooter) {
            if (position == count - 1) {
                view.setMinimumHeight(itemHeight + itemEmptyPadding);
                view.setPadding(itemPaddingLeft, 0, itemPaddingRight, itemEmptyPadding + 0);
            } else {
                view.setMinimumHeight(itemHeight);
                view.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
            }
        } else if (!hasHeader && hasFooter) {
            if (position == 0) {
                view.setMinimumHeight(itemHeight + itemEmptyPadding);
                view.setPadding(itemPaddingLeft, itemEmptyPadding + 0, itemPaddingRight, 0);
            } else {
                view.setMinimumHeight(itemHeight);
                view.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
            }
        } else if (!hasHeader && !hasFooter) {
            // A lone item gets no extra space, even though it is both first and last.
            if (count > 1) {
                if (position == 0) {
                    view.setMinimumHeight(itemHeight + itemEmptyPadding);
                    view.setPadding(itemPaddingLeft, itemEmptyPadding + 0, itemPaddingRight, 0);
                } else if (position == count - 1) {
                    view.setMinimumHeight(itemHeight + itemEmptyPadding);
                    view.setPadding(itemPaddingLeft, 0, itemPaddingRight, itemEmptyPadding + 0);
                } else {
                    view.setMinimumHeight(itemHeight);
                    view.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
                }
            } else {
                view.setMinimumHeight(itemHeight);
                view.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
            }
        } else {
            view.setMinimumHeight(itemHeight);
            view.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
        }
    }

    /**
     * Slides the children in from below; lists with more than three items use the
     * shorter timings.
     */
    static void setLayoutAnimation(ViewGroup group, int count) {
        // Moves each child from one of its own heights below its final place up to that place,
        // with no horizontal movement.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        if (count > 3) {
            animation.setDuration(shortDuration);
        } else {
            animation.setDuration(defaultDuration);
        }
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        if (count > 3) {
            // The controller delay is a fraction of one child's duration, and the float cast keeps
            // it from truncating to 0. With the static defaults, more than three items gives
            // 30/130 ≈ 0.23, so each child starts about 30 ms after the previous one; otherwise
            // 60/160 = 0.375 gives about 60 ms.
            controller.setDelay((float) shortDelay / shortDuration);
        } else {
            controller.setDelay((float) defaultDelay / defaultDuration);
        }
        // Children animate in index order, first to last.
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        group.setLayoutAnimation(controller);
    }

    public AlertController(Context context, DialogInterface di, Window window) {
        // Passes false, so a controller built this way never uses the bottom style.
        this(context, di, window, false);
    }

    /**
     * The constructor writes the static item sizes and timings, so the most recently built
     * controller decides them for every instance. The hasHeader argument is stored as
     * isBottomStyle.
     */
    public AlertController(Context context, DialogInterface di, Window window, boolean hasHeader) {
        // The value -1 marks "none" for the selected and checked items and leaves the icon view
        // untouched in setIconResId.
        this.customViewDirty = false;
        this.iconResId = -1;
        this.alertContextTheme = false;
        this.selectedIndex = -1;
        this.checkedItem = -1;
        this.showTitle = true;
        this.bottomCheckedItem = -1;
        this.isBottomStyle = false;
        // The click listener and message handler are built before any layout exists; the handler
        // wraps the dialog so that button Messages reach it.
        buttonHandler = new ButtonClickListener(this);
        this.context = context;
        dialog = di;
        this.window = window;
        handler = new ButtonHandler(di);
        layoutResId = com.tencent.qrom.flashtool.R.layout.qrom_alert_dialog_holo;
        selectDialogLayout = com.tencent.qrom.flashtool.R.layout.select_dialog;
        selectDialogMultiChoiceLayout = com.tencent.qrom.flashtool.R.layout.select_dialog_multichoice;
        selectDialogSingleChoiceLayout = com.tencent.qrom.flashtool.R.layout.select_dialog_singlechoice;
        selectDialogItemLayout = com.tencent.qrom.flashtool.R.layout.select_dialog_item;
        // getDimension returns a float pixel value; the int cast truncates it.
        AlertController.itemPaddingLeft = (int) context.getResources().getDimension(com.tencent.qrom.flashtool.R.dimen.qrom_listview_item_padding_side_left);
        AlertController.itemPaddingRight = (int) context.getResources().getDimension(com.tencent.qrom.flashtool.R.dimen.qrom_listview_item_padding_side_right);
        AlertController.itemHeight = (int) context.getResources().getDimension(com.tencent.qrom.flashtool.R.dimen.qrom_listview_item_height);
        AlertController.itemEmptyPadding = (int) context.getResources().getDimension(com.tencent.qrom.flashtool.R.dimen.preference_item_empty_padding);
        bottomSelectDialogLayout = com.tencent.qrom.flashtool.R.layout.bottom_select_dialog;
        bottomSelectDialogItemLayout = com.tencent.qrom.flashtool.R.layout.bottom_select_dialog_item;
        bottomSelectDialogSingleChoiceLayout = com.tencent.qrom.flashtool.R.layout.bottom_select_dialog_singlechoice;
        bottomSelectDialogMultiChoiceLayout = com.tencent.qrom.flashtool.R.layout.bottom_select_dialog_multichoice;
        // This overwrites the false set a few lines above; the parameter is the only thing that
        // decides the bottom style.
        isBottomStyle = hasHeader;
        showTitle = true;
        // Changes the theme of the caller's own Context object, so everything else using that
        // context sees the resolved theme.
        context.setTheme(AlertDialog2.resolveTheme(context.getThemeResId()));
        // A config value that is zero or negative falls back to the same default as the static
        // initializer; for example, a resource value of 0 becomes 160 ms.
        AlertController.defaultDuration = context.getResources().getInteger(com.tencent.qrom.flashtool.R.integer.config_listItemDefaultDur);
        if (AlertController.defaultDuration <= 0) {
            AlertController.defaultDuration = 160;
        }
        AlertController.shortDuration = context.getResources().getInteger(com.tencent.qrom.flashtool.R.integer.config_listItemShortDur);
        if (AlertController.shortDuration <= 0) {
            AlertController.shortDuration = 130;
        }
        AlertController.defaultDelay = context.getResources().getInteger(com.tencent.qrom.flashtool.R.integer.config_listItemDefaultDelayTime);
        if (AlertController.defaultDelay <= 0) {
            AlertController.defaultDelay = 60;
        }
        AlertController.shortDelay = context.getResources().getInteger(com.tencent.qrom.flashtool.R.integer.config_listItemShortDelayTime);
        if (AlertController.shortDelay <= 0) {
            AlertController.shortDelay = 30;
        }
    }

    /**
     * The title is kept even when no view is bound yet; if titleView already exists, it is updated
     * immediately.
     */
    public final void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void setView(View view) {
        // Setting a view clears customViewDirty whatever its earlier value.
        this.view = view;
        customViewDirty = false;
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public final void setButton(ButtonStyle style, int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // A non-null listener makes the passed msg irrelevant: a new Message from handler is built
        // with what set to whichButton and obj set to the listener. With a null listener, the
        // caller's msg (possibly null) is stored as given.
        if (listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {

            case DialogInterface.BUTTON_NEUTRAL:
                buttonNeutralText = text;
                neutralMessage = msg;
                buttonNeutralStyle = style;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                buttonNegativeText = text;
                negativeMessage = msg;
                buttonNegativeStyle = style;
                break;

            case DialogInterface.BUTTON_POSITIVE:
                buttonPositiveText = text;
                positiveMessage = msg;
                buttonPositiveStyle = style;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");

        }
    }

    /**
     * The icon id is stored first, so it holds even when no iconView is bound yet.
     */
    public final void setIconResId(int resId) {
        iconResId = resId;
        if (iconView != null) {
            // Positive ids set the image, 0 hides the view, and negative ids such as the default
            // -1 leave it as it is. A positive id given after 0 sets the image but does not make
            // the view visible again.
            if (iconResId > 0) {
                iconView.setImageResource(iconResId);
            } else {
                if (iconResId == 0) {
                    iconView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void applyButtonStyle(Button button, ButtonStyle style) {
        // BTN_RED and BTN_BLUE get their color lists, and every other style gets the default
        // dialog button color; a null style throws when the enum switch runs.
        switch (style) {
            case BTN_RED:
                button.setTextColor(context.getResources().getColorStateList(com.tencent.qrom.flashtool.R.color.qrom_text_red));
                break;
            case BTN_BLUE:
                button.setTextColor(context.getResources().getColorStateList(com.tencent.qrom.flashtool.R.color.qrom_text_blue));
                break;
            default:
                button.setTextColor(context.getResources().getColorStateList(com.tencent.qrom.flashtool.R.color.qrom_dialog_button_text_light));
                break;
        }
    }

    /**
     * Picks top, middle, bottom or full backgrounds for the visible panels and binds
     * the list adapter.
     */
    final void applyPanelBackgrounds(LinearLayout topPanel, LinearLayout buttonPanel, View contentPanel, boolean hasButtons, TypedArray attrs, boolean hasTitle, View customPanel, LinearLayout listPanel, boolean hasCustomPanel) {
        // Indices 0–3 are the dark full/top/middle/bottom drawables, 4–7 the light ones, and 8 the
        // list background; each falls back to the built-in drawable when the attribute is not set.
        int fullDark = attrs.getResourceId(0, com.tencent.qrom.flashtool.R.drawable.dialog_full_holo_dark);
        int topDark = attrs.getResourceId(1, com.tencent.qrom.flashtool.R.drawable.dialog_top_holo_dark);
        int centerDark = attrs.getResourceId(2, com.tencent.qrom.flashtool.R.drawable.dialog_middle_holo_dark);
        int bottomDark = attrs.getResourceId(3, com.tencent.qrom.flashtool.R.drawable.dialog_bottom_holo_dark);
        int fullLight = attrs.getResourceId(4, com.tencent.qrom.flashtool.R.drawable.dialog_full_holo_light);
        int topLight = attrs.getResourceId(5, com.tencent.qrom.flashtool.R.drawable.dialog_top_holo_light);
        int centerLight = attrs.getResourceId(6, com.tencent.qrom.flashtool.R.drawable.dialog_middle_holo_light);
        int bottomLight = attrs.getResourceId(7, com.tencent.qrom.flashtool.R.drawable.dialog_bottom_holo_light);
        int listLight = attrs.getResourceId(8, com.tencent.qrom.flashtool.R.drawable.dialog_middle_holo_light);
        if (alertContextTheme) {
            topLight = com.tencent.qrom.flashtool.R.drawable.context_top_holo_light;
            topDark = com.tencent.qrom.flashtool.R.drawable.context_top_holo_light;
        }
        // Up to five panels stack in this order; light[i] says whether slot i takes a light
        // drawable. The title panel, when present, is first and always dark.
        View[] views = new View[5];
        boolean[] light = new boolean[5];
        int pos = 0;
        if (hasTitle) {
            views[0] = topPanel;
            light[0] = false;
            pos = 0 + 1;
        }
        // The button slot is always used, even when it holds null because the panel is GONE; null
        // slots are skipped by the loop below. It is light whenever listView exists.
        views[pos] = buttonPanel.getVisibility() == View.GONE ? null : buttonPanel;
        light[pos] = listView != null;
        pos++;

        if (contentPanel != null) {
            views[pos] = contentPanel;
            light[pos] = forceInverseBackground;
            pos++;

        }
        // The flags pair as coded: hasCustomPanel decides whether listPanel is added, and
        // hasButtons decides whether customPanel is.
        if (hasCustomPanel) {
            views[pos] = listPanel;
            light[pos] = true;
            pos++;

        }

        if (hasButtons) {
            views[pos] = customPanel;
            light[pos] = true;
        }
        View lastView = null;
        boolean lightBefore = false;
        boolean lightAfter = false;
        // A view's background is set only once the next non-null view is found. The first one gets
        // a top drawable and later ones a middle drawable, each light or dark by its own flag.
        // Example: title and content only, with the button panel GONE, gives title topDark, then
        // content is left for the final step.
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (v == null) {
                continue;
            }
            if (lastView != null) {
                if (!lightAfter) {
                    lastView.setBackgroundResource(lightBefore ? topLight : topDark);
                } else {
                    lastView.setBackgroundResource(lightBefore ? centerLight : centerDark);
                }
                lightAfter = true;
            }
            lastView = v;
            lightBefore = light[i];

        }

        // The last view gets a bottom drawable if anything came before it, or a full drawable if
        // it stands alone.
        if (lastView != null) {
            if (lightAfter) {
                // Reads as lightBefore ? (hasButtons ? listLight : bottomLight) : bottomDark.
                int bg = lightBefore ? hasButtons ? listLight : bottomLight : bottomDark;
                if (alertContextTheme) {
                    bg = com.tencent.qrom.flashtool.R.drawable.context_middle_holo_light;
                }
                lastView.setBackgroundResource(bg);
                // When hasButtons is true, the background just chosen is removed again and the
                // last view ends with none.
                if (hasButtons) {
                    lastView.setBackgroundDrawable(null);
                }
            } else {
                lastView.setBackgroundResource(lightBefore ? fullLight : fullDark);
            }
        }
        // The adapter is bound only when both the list and the adapter exist. A checkedItem of 0
        // or more is marked checked and scrolled to; the default -1 skips this.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);

            if (checkedItem >= 0) {

                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);

            }

        }

        // The bottom style replaces the parentPanel background found through the window, and does
        // nothing if that id is absent.
        if (isBottomStyle) {
            ViewGroup parentLayout = (ViewGroup) window.findViewById(com.tencent.qrom.flashtool.R.id.parentPanel);
            if (parentLayout != null) {
                parentLayout.setBackground(context.getResources().getDrawable(com.tencent.qrom.flashtool.R.drawable.bottom_dialog_bg));
            }
        }

    }

    static {
        // These defaults hold before any controller is built, so setLayoutAnimation has usable
        // timings even then.
        AlertController.defaultDuration = 160;
        AlertController.defaultDelay = 60;
        AlertController.shortDuration = 130;
        AlertController.shortDelay = 30;
    }

    View titlePanel;
    View customTitleView;
    boolean forceInverseBackground;
    boolean hasTitle;
    int titleId;
    int messageId;
    int buttonId;
    int iconId;
    /**
     * Target for the button Messages built in setButton.
     */
    Handler handler;
    View.OnClickListener buttonHandler;
    int layoutResId;
    Drawable icon;
    /**
     * Index to check and scroll to when the adapter is bound; -1 means none.
     */
    int checkedItem;
    int selectDialogLayout;
    int selectDialogMultiChoiceLayout;
    int selectDialogSingleChoiceLayout;
    int selectDialogItemLayout;
    /**
     * Besides holding the list, its presence makes the button panel's background light in
     * applyPanelBackgrounds.
     */
    public ListView listView;
    ListView bottomListView;
    ListAdapter adapter;
    ListAdapter bottomListAdapter;
    /**
     * Animation timings in milliseconds, shared by all instances and rewritten by each
     * constructor.
     */
    static int defaultDuration;
    static int defaultDelay;
    static int shortDuration;
    static int shortDelay;
    LinearLayout bottomButtonsPanel;
    int bottomCheckedItem;
    int bottomSelectDialogLayout;
    int bottomSelectDialogItemLayout;
    int bottomSelectDialogSingleChoiceLayout;
    int bottomSelectDialogMultiChoiceLayout;
    View messageSpacer;
    boolean keepButtonBackground;
    boolean viewSpacingSpecified;
    int viewSpacingLeft;
    int viewSpacingTop;
    int viewSpacingRight;
    int viewSpacingBottom;
    boolean showBottomButtonsPanel;
}
