// Stand-in for Rating Dialog (com.codemybrainsout.rating:ratingdialog 1.0.8 is served but built on the old
// android.support.v7 AppCompatDialog, which is not on the class path): only what this app calls.
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * Asks for a star rating. A rating at or above the threshold goes to the "threshold cleared"
 * listener (or opens the store page when there is none); a lower one opens a feedback form whose
 * text goes to the form listener. After either, the dialog is not shown again. {@link #show()}
 * shows it only on every {@code session}-th call.
 */
public class RatingDialog extends AppCompatDialog implements RatingBar.OnRatingBarChangeListener {
    private static final String PREFS = "RatingDialog";
    private static final String SESSION_COUNT = "session_count";
    private static final String SHOW_NEVER = "show_never";

    private final Context context;
    private final Builder builder;
    private LinearLayout ratingPanel;
    private LinearLayout feedbackPanel;
    private EditText feedbackText;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        ratingPanel = new LinearLayout(context);
        ratingPanel.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(18);
        ratingPanel.addView(title);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        if (builder.ratingBarColor != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.ratingBarColor)));
        }
        ratingBar.setOnRatingBarChangeListener(this);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.CENTER_HORIZONTAL;
        ratingPanel.addView(ratingBar, barParams);
        LinearLayout ratingButtons = new LinearLayout(context);
        ratingButtons.setGravity(Gravity.END);
        Button never = button(builder.negativeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNever();
                dismiss();
            }
        });
        Button later = button(builder.positiveText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (builder.positiveTextColor != 0) {
            later.setTextColor(ContextCompat.getColor(context, builder.positiveTextColor));
        }
        ratingButtons.addView(never);
        ratingButtons.addView(later);
        ratingPanel.addView(ratingButtons);
        root.addView(ratingPanel);

        feedbackPanel = new LinearLayout(context);
        feedbackPanel.setOrientation(LinearLayout.VERTICAL);
        feedbackPanel.setVisibility(View.GONE);
        TextView formTitle = new TextView(context);
        formTitle.setText(builder.formTitle);
        feedbackPanel.addView(formTitle);
        feedbackText = new EditText(context);
        feedbackText.setHint(builder.feedbackFormHint);
        feedbackPanel.addView(feedbackText);
        LinearLayout formButtons = new LinearLayout(context);
        formButtons.setGravity(Gravity.END);
        formButtons.addView(button(builder.cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        formButtons.addView(button(builder.submitText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = feedbackText.getText().toString().trim();
                if (feedback.isEmpty()) {
                    feedbackText.setError("Please write your feedback");
                    return;
                }
                if (builder.ratingDialogFormListener != null) {
                    builder.ratingDialogFormListener.onFormSubmitted(feedback);
                }
                showNever();
                dismiss();
            }
        }));
        feedbackPanel.addView(formButtons);
        root.addView(feedbackPanel);
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating >= builder.threshold) {
            if (builder.ratingThresholdClearedListener != null) {
                builder.ratingThresholdClearedListener.onThresholdCleared(this, rating, true);
            } else {
                openPlaystore();
                dismiss();
            }
        } else {
            ratingPanel.setVisibility(View.GONE);
            feedbackPanel.setVisibility(View.VISIBLE);
        }
        showNever();
    }

    private void openPlaystore() {
        String url = builder.playstoreUrl != null ? builder.playstoreUrl
                : "market://details?id=" + context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (checkIfSessionMatches(builder.session)) {
            super.show();
        }
    }

    private boolean checkIfSessionMatches(int session) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A stored "never" flag hides the dialog here even when session is 1, whereas the library
        // returns true for a session of 1 before it reads that flag.
        if (prefs.getBoolean(SHOW_NEVER, false)) {
            return false;
        }
        if (session <= 1) {
            return true;
        }
        int count = prefs.getInt(SESSION_COUNT, 1);
        if (count >= session) {
            prefs.edit().putInt(SESSION_COUNT, 1).apply();
            return true;
        }
        prefs.edit().putInt(SESSION_COUNT, count + 1).apply();
        return false;
    }

    private void showNever() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(SHOW_NEVER, true).apply();
    }

    public static class Builder {
        private String title = "How was your experience with us?";
        private String positiveText = "Maybe Later";
        private String negativeText = "Never";
        private String playstoreUrl;
        private String formTitle = "Feedback";
        private String submitText = "Submit";
        private String cancelText = "Cancel";
        private String feedbackFormHint = "Suggest us what went wrong and we'll work on it!";
        private int positiveTextColor;
        private int ratingBarColor;
        private RatingThresholdClearedListener ratingThresholdClearedListener;
        private RatingDialogFormListener ratingDialogFormListener;
        private int session = 1;
        private float threshold = 4f;

        public Builder(Context context) {
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder positiveButtonTextColor(int colorRes) {
            this.positiveTextColor = colorRes;
            return this;
        }

        public Builder ratingBarColor(int colorRes) {
            this.ratingBarColor = colorRes;
            return this;
        }

        public Builder playstoreUrl(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        public Builder onThresholdCleared(RatingThresholdClearedListener listener) {
            this.ratingThresholdClearedListener = listener;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.ratingDialogFormListener = listener;
            return this;
        }

        public interface RatingThresholdClearedListener {
            void onThresholdCleared(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }
    }
}
