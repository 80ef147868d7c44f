/*
 * A 48dp title bar whose three children are created in code: a back text at the start, a centred
 * single-line title, and a horizontal row of 48dp image actions at the end. Callers set the title
 * and the back listener, and they call addAction once for each action; actions appear in the order
 * they were added.
 */
package com.calrira.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar built in code: a back control at the start, the centred title and the actions at the
 * end. Layouts place it with id titlebar.
 */
public class TitleBar extends RelativeLayout {

    private TextView leftText;
    private TextView titleText;
    private LinearLayout actionsLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The minimum height matches the 48dp children, so the bar does not shrink when the title
        // is empty.
        setMinimumHeight(dp(48));

        leftText = new TextView(context);
        // The back text reads "返回" ("back"), and it does nothing until setLeftClickListener is
        // called.
        leftText.setText("返回");
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftText, leftParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The title spans the whole width, so this padding leaves 64dp at each side for the back
        // text and the actions, and a long title is cut with an ellipsis.
        titleText.setPadding(dp(64), 0, dp(64), 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionsLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams actionsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        actionsParams.addRule(ALIGN_PARENT_END);
        actionsParams.addRule(CENTER_VERTICAL);
        addView(actionsLayout, actionsParams);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * Listener of the back control.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    /**
     * Adds an action at the end of the bar; a tap runs its performAction.
     */
    public View addAction(final Action action) {
        ImageView view = new ImageView(getContext());
        // getDrawable must return a drawable resource id.
        view.setImageResource(action.getDrawable());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setPadding(dp(12), dp(12), dp(12), dp(12));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each action gets a 48dp square, and the 12dp padding on each side leaves a 24dp area for
        // the icon.
        actionsLayout.addView(view, new LinearLayout.LayoutParams(dp(48), dp(48)));
        return view;
    }

    private int dp(float value) {
        // Converts dp to pixels for this display and truncates the result; at density 3, dp(48) is
        // 144.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * An action of the title bar.
     */
    public interface Action {
        /**
         * The drawable resource id shown for the action.
         */
        int getDrawable();

        /**
         * Called with the ImageView that was tapped.
         */
        void performAction(View view);
    }

    /**
     * An action shown as an image.
     */
    public abstract static class ImageAction implements Action {
        /**
         * The resource id is fixed at construction, so subclasses supply only performAction.
         */
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }
}
