/*
 * Shows a text that collapses to maxCollapsedLines, with a toggle below it. onMeasure measures the
 * full text first and only then decides whether the toggle appears and the body is cut. Clicks
 * flip collapsed, and updateButtonState relabels the toggle and requests a new layout.
 */
package com.zentetix.miacore.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// A body text and an action that expands and collapses it, shown when the body is longer.
public class MIAExpandableTextView extends LinearLayout {
    private final TextView body;
    private final TextView action;
    /**
     * The default exceeds every line count, so the toggle stays hidden until a smaller limit is
     * set.
     */
    private int maxCollapsedLines = Integer.MAX_VALUE;
    private String expandActionText = "";
    private String collapseActionText = "";
    private boolean collapsed = true;

    public MIAExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        body = new TextView(context);
        action = new TextView(context);
        addView(body);
        addView(action);
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                updateButtonState();
            }
        });
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        // No layout is requested, so the limit applies from the next measure pass.
        this.maxCollapsedLines = maxCollapsedLines;
    }

    public void setExpandActionText(String text) {
        expandActionText = text;
    }

    public void setCollapseActionText(String text) {
        collapseActionText = text;
    }

    public void setText(String text) {
        body.setText(text);
        updateButtonState();
    }

    public void updateButtonState() {
        action.setText(collapsed ? expandActionText : collapseActionText);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Undoes the previous pass's cap, so getLineCount reports the full text.
        body.setMaxLines(Integer.MAX_VALUE);
        action.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (body.getLineCount() > maxCollapsedLines) {
            action.setVisibility(VISIBLE);
            if (collapsed) body.setMaxLines(maxCollapsedLines);
            // Measured again because visibility and max lines changed: with a limit of 3 and a
            // body of 5 lines, collapsed shows 3 lines plus the expand text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
