/*
 * A Dialog subclass with the library's style, filled in by a fluent Builder that collects a title,
 * a message, an extra view, a string list and three button slots, then inflates one layout in
 * create(). Sections left null are hidden. A list, when given, is shown and dismisses the dialog
 * after reporting the tapped position. Each shown button forwards to its listener with the
 * matching DialogInterface constant, or only dismisses when it has no listener.
 */
package com.solvalio.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvalio.library.R;

/**
 * The library's dialog, built by {@link Builder} as DialogHelp does: a title, a message or a
 * view or a list, and up to three buttons (a button whose text is null is hidden).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.library_custom_dialog);
    }

    /** Called with the position of the list item tapped; the dialog then closes. */
    public interface OnListItemClickListener {
        void onListItemClick(int position);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View contentView;
        private String[] items;
        private OnListItemClickListener itemListener;
        /**
         * Button slots are indexed 0 positive, 1 negative, 2 neutral. create() pairs each index
         * with a view id and a DialogInterface constant in that order.
         */
        private final CharSequence[] texts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];
        /**
         * Defaults to true, so the dialog can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        public Builder setNeutralButtonText(String text, DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        /**
         * The items and listener are only stored here and read in create(). A null array leaves
         * the list view as the layout defines it.
         */
        public Builder setList(Context context, String[] items, OnListItemClickListener listener) {
            this.items = items;
            itemListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Shared by the three button setters. Calling a setter again replaces that slot's earlier
         * text and listener, and a null text makes bind() hide the slot.
         */
        private Builder button(int i, String text, DialogInterface.OnClickListener listener) {
            texts[i] = text;
            listeners[i] = listener;
            return this;
        }

        /**
         * Each call creates a new dialog and inflates a new view tree from the values stored so
         * far, so setters called afterwards do not affect a dialog already returned.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_library_custom, null);
            TextView titleView = (TextView) view.findViewById(R.id.library_dialog_title);
            titleView.setText(title);
            // Visibility follows whether the field is null, not its length: a null title hides the
            // view, but an empty one still shows it.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            TextView messageView = (TextView) view.findViewById(R.id.library_dialog_message);
            messageView.setText(message);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
            if (contentView != null) {
                ((FrameLayout) view.findViewById(R.id.library_dialog_content)).addView(contentView);
            }
            if (items != null) {
                ListView list = (ListView) view.findViewById(R.id.library_dialog_list);
                list.setVisibility(View.VISIBLE);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The listener is optional; the dialog closes after every tap either way.
                        if (itemListener != null) {
                            itemListener.onListItemClick(position);
                        }
                        dialog.dismiss();
                    }
                });
            }
            int[] ids = {R.id.library_dialog_positive, R.id.library_dialog_negative, R.id.library_dialog_neutral};
            int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
            // Walks the three parallel arrays so slot i gets ids[i] and which[i]; for example,
            // slot 1 becomes the negative button and reports BUTTON_NEGATIVE.
            for (int i = 0; i < 3; i++) {
                bind(dialog, (TextView) view.findViewById(ids[i]), texts[i], listeners[i], which[i]);
            }
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private static void bind(final CustomDialog dialog, TextView button, CharSequence text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open unless the listener dismisses it;
                    // without one, the tap only closes it.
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
