// Stand-in for GuideView (smartdevelop.ir.eram.showcaseviewlib, not served by Maven Central): only what this app calls.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;

/**
 * A dimmed overlay over the whole window with a message box (title and text) next to the target
 * view. It is added to the activity's decor view by show() and removed by dismiss() or by a touch
 * that the dismiss type allows.
 */
public class GuideView extends FrameLayout {

    private final View target;
    private final Gravity gravity;
    private final DismissType dismissType;
    private final LinearLayout messageView;
    private boolean showing;

    private GuideView(Context context, View target, Gravity gravity, DismissType dismissType,
                      String title, String contentText, int titleTextSize, int contentTextSize) {
        super(context);
        this.target = target;
        this.gravity = gravity == null ? Gravity.auto : gravity;
        this.dismissType = dismissType == null ? DismissType.outside : dismissType;
        setBackgroundColor(0x99000000);
        setClickable(true);

        messageView = new LinearLayout(context);
        messageView.setOrientation(LinearLayout.VERTICAL);
        messageView.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            if (titleTextSize > 0) titleView.setTextSize(titleTextSize);
            messageView.addView(titleView);
        }
        if (contentText != null) {
            TextView contentView = new TextView(context);
            contentView.setText(contentText);
            contentView.setTextColor(Color.DKGRAY);
            if (contentTextSize > 0) contentView.setTextSize(contentTextSize);
            messageView.addView(contentView);
        }
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null) {
            return;
        }
        // Places the box under the target when there is more room below, else above it.
        Rect rect = new Rect();
        target.getGlobalVisibleRect(rect);
        int height = bottom - top;
        int boxHeight = messageView.getMeasuredHeight();
        int boxWidth = messageView.getMeasuredWidth();
        int y;
        if (gravity == Gravity.center) {
            y = (height - boxHeight) / 2;
        } else {
            y = rect.bottom + boxHeight <= height && height - rect.bottom >= rect.top ? rect.bottom : Math.max(0, rect.top - boxHeight);
        }
        int x = Math.max(0, Math.min(rect.centerX() - boxWidth / 2, (right - left) - boxWidth));
        messageView.layout(x, y, x + boxWidth, y + boxHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            boolean insideBox = x >= messageView.getLeft() && x <= messageView.getRight()
                    && y >= messageView.getTop() && y <= messageView.getBottom();
            Rect rect = new Rect();
            if (target != null) target.getGlobalVisibleRect(rect);
            boolean onTarget = rect.contains((int) x, (int) y);
            if (dismissType == DismissType.anywhere
                    || (dismissType == DismissType.outside && !insideBox)
                    || (dismissType == DismissType.targetView && onTarget)) {
                dismiss();
            }
        }
        return true;
    }

    public void show() {
        if (showing || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private Gravity gravity;
        private DismissType dismissType;
        private String title;
        private String contentText;
        private int titleTextSize;
        private int contentTextSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        /**
         * The stand-in draws no pointer line, so the type is accepted and not used.
         */
        public Builder setPointerType(PointerType pointerType) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, targetView, gravity, dismissType, title, contentText, titleTextSize, contentTextSize);
        }
    }
}
