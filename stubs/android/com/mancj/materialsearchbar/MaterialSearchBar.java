// Stand-in for MaterialSearchBar (com.github.mancj:MaterialSearchBar, not served by Maven Central): only what this app calls.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: a back button and one line of text. The keyboard's search action (or Enter)
 * confirms the query; the back button reports BUTTON_BACK.
 */
public class MaterialSearchBar extends LinearLayout {
    public static final int BUTTON_BACK = 3;

    private final EditText searchEdit;
    private final TextView backButton;
    private OnSearchActionListener listener;
    private boolean searchEnabled;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);

        backButton = new TextView(context);
        backButton.setText("Back");
        backButton.setTextColor(Color.DKGRAY);
        backButton.setPadding(24, 16, 24, 16);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onButtonClicked(BUTTON_BACK);
            }
        });
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setTextColor(Color.BLACK);
        searchEdit.setHintTextColor(Color.GRAY);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter comes as a down and an up event: confirm once, on the down.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    if (listener != null) listener.onSearchConfirmed(searchEdit.getText());
                    return true;
                }
                return false;
            }
        });
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.listener = onSearchActionListener;
    }

    /** Rounds the corners of the bar's background. */
    public void setRoundedSearchBarEnabled(boolean roundedSearchBarEnabled) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(roundedSearchBarEnabled ? 48f : 0f);
        setBackground(bg);
    }

    public EditText getSearchEditText() {
        return searchEdit;
    }

    public void setHint(CharSequence hintText) {
        searchEdit.setHint(hintText);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    /** Puts the bar into edit mode: the text field takes the focus. */
    public void openSearch() {
        searchEdit.requestFocus();
        if (!searchEnabled) {
            searchEnabled = true;
            if (listener != null) listener.onSearchStateChanged(true);
        }
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
