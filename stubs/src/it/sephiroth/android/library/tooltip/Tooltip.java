/*
 * Stand-in for the Tooltip library (it.sephiroth.android.library.tooltip), which no package
 * registry here serves. Only what the app calls: Tooltip.make(context, builder).show() shows the
 * text in a popup under the anchor view, styled by the given style (TextAppearance
 * attributes and background), closes after the given delay, and on a touch when the close policy
 * says so. Arrow and overlay are not drawn.
 */
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    /** Where the tooltip goes around its anchor: the app uses it below. */
    public enum Gravity {
        BOTTOM
    }

    /** When a touch closes the tooltip: the default one the app passes, any touch inside or outside it. */
    public static class ClosePolicy {
    }

    public static class Builder {
        View anchor;
        long showDuration;
        CharSequence text;
        int styleId;

        /**
         * The gravity is ignored and the popup always opens below the anchor, where the library
         * places it on the side that the gravity names.
         */
        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            return this;
        }

        /**
         * The policy is ignored, and the touch interceptor closes the popup on any press inside or
         * outside it, where the library closes it only on the touches that the policy allows.
         */
        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.showDuration = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** No arrow is drawn. */
        public Builder withArrow(boolean arrow) {
            return this;
        }

        /** No overlay is drawn. */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public interface TooltipView {
        void show();
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    private static final class TooltipViewImpl implements TooltipView {
        private final Builder builder;
        private final TextView textView;
        private final PopupWindow popup;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        TooltipViewImpl(Context context, Builder builder) {
            this.builder = builder;
            textView = new TextView(context);
            textView.setText(builder.text);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            if (builder.styleId != 0) {
                textView.setTextAppearance(builder.styleId);
                TypedArray a = context.obtainStyledAttributes(builder.styleId, new int[]{android.R.attr.background});
                Drawable background = a.getDrawable(0);
                a.recycle();
                if (background != null) {
                    textView.setBackground(background);
                }
            }
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        hide();
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public void show() {
            View anchor = builder.anchor;
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = textView.getMeasuredWidth();
            // Below the anchor, centred on it.
            int x = (anchor.getWidth() - w) / 2;
            popup.showAsDropDown(anchor, x, 0);
            if (builder.showDuration > 0) {
                handler.postDelayed(hideRunnable, builder.showDuration);
            }
        }

        private void hide() {
            handler.removeCallbacks(hideRunnable);
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
