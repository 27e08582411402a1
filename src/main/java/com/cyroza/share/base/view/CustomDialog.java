/*
 * Builder only stores settings; create inflates movie_custom_dialog, fills or hides each part,
 * wires the buttons and list, and returns the dialog without showing it. A null title, message,
 * item array or button text hides its row, and the button bar hides when both button texts are
 * null. Each create call makes a new dialog from the same settings.
 */
package com.cyroza.share.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.share.base.R;

/**
 * The app's dialog: a title, a message, a view or a single-choice list, and up to two buttons.
 */
public class CustomDialog extends Dialog {

    /**
     * Every instance uses the dialog_dim style. Content is only supplied by Builder.create.
     */
    public CustomDialog(Context context) {
        super(context, R.style.dialog_dim);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private View contentView;
        private String[] items;
        /**
         * -1 means no item is preselected; create checks an item only when the index is 0 or more.
         */
        private int itemsIndex = -1;
        private OnClickListener itemsListener;
        /**
         * True by default, so the back key cancels unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private OnCancelListener cancelListener;
        private OnKeyListener keyListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The int overloads resolve string resources at once through context.getString, so the id
         * must be a valid string resource.
         */
        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener listener) {
            keyListener = listener;
            return this;
        }

        /**
         * The listener gets the dialog and the 0-based position that was tapped. The dialog
         * dismisses after every tap, with or without a listener.
         */
        public Builder setItems(String[] items, OnClickListener listener) {
            this.items = items;
            itemsListener = listener;
            return this;
        }

        public Builder setItemsIndex(int index) {
            itemsIndex = index;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Inflated with no root; layout params are given when the dialog's content is set:
            // full width, height wrapping the content.
            View layout = LayoutInflater.from(context).inflate(R.layout.movie_custom_dialog, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleView = (TextView) layout.findViewById(R.id.title);
            titleView.setText(title);
            // Only null hides the row; an empty string still shows an empty title row.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            TextView messageView = (TextView) layout.findViewById(R.id.message);
            messageView.setText(message);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
            // The content view is added to body_content. Android throws if the view already has a
            // parent, so one view can go into only one created dialog unless it is removed first.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.body_content)).addView(contentView);
            }
            ListView list = (ListView) layout.findViewById(R.id.items);
            if (items != null) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The simple_list_item_single_choice rows show the checked state that
                // CHOICE_MODE_SINGLE keeps.
                list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items));
                if (itemsIndex >= 0) {
                    list.setItemChecked(itemsIndex, true);
                }
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (itemsListener != null) {
                            // Here which carries the item position, not a BUTTON_ constant.
                            itemsListener.onClick(dialog, position);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // With no items the list row is hidden entirely.
                list.setVisibility(View.GONE);
            }
            // BUTTON_POSITIVE and BUTTON_NEGATIVE come from DialogInterface and reach the listener
            // as which.
            bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveText, positiveListener,
                    BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeText, negativeListener,
                    BUTTON_NEGATIVE);
            // When neither text is set, the whole bar hides, not just the two buttons.
            if (positiveText == null && negativeText == null) {
                layout.findViewById(R.id.ll_button_list).setVisibility(View.GONE);
            }
            dialog.setCancelable(cancelable);
            // Null listeners are allowed; the dialog then keeps its default cancel and key
            // handling.
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, Button button, String text,
                final OnClickListener listener, final int which) {
            // Only null hides the button; an empty string shows a blank button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the click does not dismiss the dialog, so the listener must
                    // call dismiss itself. Without one, the click only dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
