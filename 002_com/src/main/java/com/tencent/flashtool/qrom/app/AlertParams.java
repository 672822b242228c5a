/*
 * Copies a dialog's settings, held in public fields, onto an AlertController in one pass of apply.
 * Null fields are skipped, so the controller keeps its own title, message or buttons for them. A
 * list is built only when there are items. Its row layout is one of four, chosen by the
 * multi-choice flag and the controller's bottom style. Its clicks are reported against
 * controller.dialog when they happen. The controller's layout ids and isBottomStyle must therefore
 * be set before apply runs.
 */
package com.tencent.flashtool.qrom.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.flashtool.qrom.widget.ListView;

/**
 * What an {@link AlertDialogBuilder} gathers for its dialog: title, icon, message, the positive
 * and negative buttons, a list of items (plain, or with multiple choice) and whether the dialog
 * can be cancelled. {@link #apply} hands it to the dialog's {@link AlertController}: items go into
 * the dialog's body, or, in a bottom dialog, into its bottom panel.
 */
public final class AlertParams {

    public final Context context;
    public CharSequence title;
    public Drawable icon;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public ButtonStyle positiveButtonStyle = ButtonStyle.BTN_NORMAL;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public ButtonStyle negativeButtonStyle = ButtonStyle.BTN_NORMAL;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onItemsClickListener;
    public CharSequence[] multiChoiceItems;
    /**
     * Matched to multiChoiceItems by index. Rows past the end of this array are neither restored
     * when shown nor recorded when clicked.
     */
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener;
    /**
     * Makes the list show multiChoiceItems instead of items. When it is false, multiChoiceItems is
     * ignored even if it is set.
     */
    public boolean isMultiChoice;
    public DialogInterface.OnKeyListener onKeyListener;

    public AlertParams(Context context) {
        this.context = context;
    }

    public void apply(AlertController controller) {
        if (title != null) {
            controller.setTitle(title);
        }
        if (icon != null) {
            controller.icon = icon;
        }
        if (message != null) {
            controller.setMessage(message);
        }
        if (positiveButtonText != null) {
            controller.setButton(positiveButtonStyle, DialogInterface.BUTTON_POSITIVE,
                    positiveButtonText, positiveButtonListener, null);
        }
        if (negativeButtonText != null) {
            controller.setButton(negativeButtonStyle, DialogInterface.BUTTON_NEGATIVE,
                    negativeButtonText, negativeButtonListener, null);
        }
        // For example, multiChoiceItems set while isMultiChoice is false and items is null creates
        // no list at all.
        if (items != null || (isMultiChoice && multiChoiceItems != null)) {
            createList(controller);
        }
    }

    private void createList(final AlertController controller) {
        // Read once here. The bottom style picks both the list layout and the row layout, and
        // decides which controller fields receive the list.
        final boolean bottom = controller.isBottomStyle;
        LayoutInflater inflater = LayoutInflater.from(context);
        final ListView list = (ListView) inflater.inflate(
                bottom ? controller.bottomSelectDialogLayout : controller.selectDialogLayout, null);
        final CharSequence[] shown = isMultiChoice ? multiChoiceItems : items;
        int itemLayout;
        if (isMultiChoice) {
            itemLayout = bottom ? controller.bottomSelectDialogMultiChoiceLayout
                    : controller.selectDialogMultiChoiceLayout;
        } else {
            itemLayout = bottom ? controller.bottomSelectDialogItemLayout
                    : controller.selectDialogItemLayout;
        }
        // These two flags go to setItemPadding, together with each row's position and the row
        // count. They tell it whether a title sits above the list and a button below it.
        final boolean hasHeader = title != null;
        final boolean hasFooter = positiveButtonText != null || negativeButtonText != null;
        ListAdapter adapter = new ArrayAdapter<CharSequence>(context, itemLayout,
                android.R.id.text1, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (bottom) {
                    AlertController.setItemTextColor(context, (TextView) view, 0);
                    AlertController.setItemPadding(view, position, getCount(), hasHeader,
                            hasFooter);
                }
                // Each time a row is bound, the stored check state is pushed back into the list.
                // The click handler below keeps checkedItems current, so the list and the array
                // agree.
                if (isMultiChoice && checkedItems != null && position < checkedItems.length) {
                    list.setItemChecked(position, checkedItems[position]);
                }
                return view;
            }
        };
        if (isMultiChoice) {
            // In multiple-choice mode the list toggles a row's checked state before calling the
            // item listener. By the time the listener runs, isItemChecked already returns the new
            // state.
            list.setChoiceMode(android.widget.ListView.CHOICE_MODE_MULTIPLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = list.isItemChecked(position);
                    }
                    if (onMultiChoiceClickListener != null) {
                        onMultiChoiceClickListener.onClick(controller.dialog, position,
                                list.isItemChecked(position));
                    }
                }
            });
        } else {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemsClickListener != null) {
                        onItemsClickListener.onClick(controller.dialog, position);
                    }
                    // A plain item dismisses the dialog after its listener has run. Multi-choice
                    // clicks leave the dialog open.
                    controller.dialog.dismiss();
                }
            });
        }
        // In a bottom dialog the list and adapter go into the bottom fields, and the bottom panel
        // is switched on. The row count is passed on for the layout animation.
        if (bottom) {
            AlertController.setLayoutAnimation(list, shown.length);
            controller.bottomListView = list;
            controller.bottomListAdapter = adapter;
            controller.showBottomButtonsPanel = true;
        } else {
            controller.listView = list;
            controller.adapter = adapter;
        }
    }
}
