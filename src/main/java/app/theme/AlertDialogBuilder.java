/*
 * Builds a dialog in code. Builder collects texts, a custom view, list items, callbacks and flags,
 * and the dialog's constructor turns them into a vertical layout of title, content, items, custom
 * view and a row of action buttons. The dialog keeps its Builder, so the callbacks and autoDismiss
 * are read from it when a click happens rather than copied at build time. Button clicks pass
 * through onActionClicked to a DialogListener and the negative ButtonCallback, while item clicks
 * go to the ListCallback.
 */
package app.theme;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's alert dialog: an optional title, a text or a custom view, a list of items, and up to
 * two action buttons whose clicks go to a {@link DialogListener}. Built through {@link Builder}.
 */
public class AlertDialogBuilder extends AppCompatDialog {

    /**
     * Kept after construction: the click handlers read callback, listCallback, onNegative and
     * autoDismiss from it, so setting these on the Builder after build() still changes what a
     * click does.
     */
    private final Builder builder;
    /**
     * Null unless the Builder had the matching text; getActionButton hands these out.
     */
    private TextView positiveButton;
    private TextView negativeButton;

    protected AlertDialogBuilder(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        // The title feature must be turned off before setContentView, because a window accepts
        // feature requests only before its content is set; the dialog draws its own title view
        // instead.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(createContent());
    }

    /**
     * Children are added in a fixed order (title, content, items, custom view, buttons), and each
     * is skipped when its Builder field is null. The bottom padding is 8 dp against 20 dp
     * elsewhere because the button row adds its own top spacing.
     */
    private View createContent() {
        Context context = getContext();
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            // LinkMovementMethod makes link spans in the content text respond to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            root.addView(content);
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.length; i++) {
                // Copied into a final local because the click lambda cannot capture the changing
                // loop counter.
                final int position = i;
                TextView item = new TextView(context);
                item.setText(builder.items[i]);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                item.setPadding(0, dp(12), 0, dp(12));
                item.setOnClickListener(v -> {
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(this, v, position, builder.items[position]);
                    }
                    if (builder.autoDismiss) dismiss();
                });
                root.addView(item);
            }
        }
        if (builder.customView != null) {
            // A view can have only one parent, so a custom view still attached elsewhere is
            // detached first. This covers a second dialog built from the same Builder, which would
            // otherwise make addView throw.
            ViewGroup parent = (ViewGroup) builder.customView.getParent();
            if (parent != null) parent.removeView(builder.customView);
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(builder.customView);
                // Height 0 with weight 1 gives the scroll view whatever height the other children
                // leave, so long custom content scrolls while the buttons stay on screen.
                root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            } else {
                root.addView(builder.customView);
            }
        }
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(12), 0, 0);
            // Negative is added before positive, so with END gravity the positive button sits at
            // the end of the row.
            if (builder.negativeText != null) {
                negativeButton = createButton(builder.negativeText, DialogBase.NEGATIVE);
                buttons.addView(negativeButton);
            }
            if (builder.positiveText != null) {
                positiveButton = createButton(builder.positiveText, DialogBase.POSITIVE);
                // A colour of 0 counts as unset and leaves the default text colour in place.
                if (builder.positiveColor != 0) positiveButton.setTextColor(builder.positiveColor);
                buttons.addView(positiveButton);
            }
            root.addView(buttons);
        }
        return root;
    }

    private TextView createButton(CharSequence text, DialogBase which) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setAllCaps(true);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        // The action is captured per button; NEUTRAL never reaches here because no neutral button
        // is created.
        button.setOnClickListener(v -> onActionClicked(which));
        return button;
    }

    /**
     * The DialogListener runs first, then, for the negative button only, the separate onNegative
     * callback, so one negative click can reach both. Dismissing comes last, after every callback
     * has seen the still-open dialog.
     */
    private void onActionClicked(DialogBase which) {
        DialogListener callback = builder.callback;
        if (callback != null) {
            if (which == DialogBase.POSITIVE) {
                callback.onPositive(this);
            } else if (which == DialogBase.NEGATIVE) {
                callback.onNegative(this);
            }
        }
        if (which == DialogBase.NEGATIVE && builder.onNegative != null) {
            builder.onNegative.onClick(this, which);
        }
        if (builder.autoDismiss) dismiss();
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, dp(20) is 52.5 and becomes 53.
     */
    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /** The button of the given action, or null when the dialog has none. */
    public TextView getActionButton(DialogBase which) {
        // NEUTRAL, or a button that was never created, yields null.
        if (which == DialogBase.POSITIVE) return positiveButton;
        if (which == DialogBase.NEGATIVE) return negativeButton;
        return null;
    }

    /**
     * Receives the clicks of the action buttons. Each button's callback goes on to its other
     * names (onPositive, onPositiveClick, onConfirm, onDismiss for the positive button; onNegative,
     * onNegativeClick, onDialogClick for the negative one), so a listener may override any of them.
     */
    public abstract static class DialogListener {
        /**
         * Each default forwards to the next name, so overriding any one method of the chain
         * catches the click. Overriding an earlier one stops the later ones unless it calls super.
         * This onDismiss only ends the chain and does not close the dialog.
         */
        public void onPositive(AlertDialogBuilder dialog) {
            onPositiveClick(dialog);
        }

        public void onPositiveClick(AlertDialogBuilder dialog) {
            onConfirm(dialog);
        }

        public void onConfirm(AlertDialogBuilder dialog) {
            onDismiss(dialog);
        }

        public void onDismiss(AlertDialogBuilder dialog) {
        }

        public void onNegative(AlertDialogBuilder dialog) {
            onNegativeClick(dialog);
        }

        public void onNegativeClick(AlertDialogBuilder dialog) {
            onDialogClick(dialog);
        }

        public void onDialogClick(AlertDialogBuilder dialog) {
        }
    }

    /** A click on one action button. */
    public interface ButtonCallback {
        void onClick(AlertDialogBuilder dialog, DialogBase which);
    }

    /** A click on one item of the list. */
    public interface ListCallback {
        void onSelection(AlertDialogBuilder dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Fields are package-private so the dialog reads them directly; autoDismiss and cancelable
     * start as true.
     */
    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        /**
         * 0 means no colour was set.
         */
        int positiveColor;
        View customView;
        boolean wrapInScrollView;
        CharSequence[] items;
        ListCallback listCallback;
        DialogListener callback;
        ButtonCallback onNegative;
        boolean autoDismiss = true;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resource overloads resolve the text at once through the Builder's context, and getText
         * keeps any styling in the CharSequence.
         */
        public Builder setTitle(int titleRes) {
            return setTitle(context.getText(titleRes));
        }

        public Builder setTitleRes(int titleRes) {
            return setTitle(titleRes);
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setContent(int contentRes) {
            return setContent(context.getText(contentRes));
        }

        public Builder setCustomView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder setItems(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder setItemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            return setPositiveText(context.getText(textRes));
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeText(int textRes) {
            return setNegativeText(context.getText(textRes));
        }

        public Builder setPositiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setCallback(DialogListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** With false, the action buttons leave the dialog open and the listener dismisses it. */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call creates a new dialog from the current fields, and dialogs built from one
         * Builder share it, including the same custom view.
         */
        public AlertDialogBuilder build() {
            return new AlertDialogBuilder(this);
        }

        /**
         * The returned dialog is already showing; its buttons can be reached through
         * getActionButton.
         */
        public AlertDialogBuilder show() {
            AlertDialogBuilder dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
