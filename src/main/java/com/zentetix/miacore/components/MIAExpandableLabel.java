/*
 * A component with a view: a title and an expandable text body inflated from mia_expandable_label.
 * onCreateView reads the title, the expand and collapse action texts and a compact height from
 * args, configures the text view and applies the component styling. Readiness is signalled only in
 * onViewCreated, after the view exists. Body text arrives later through the "r_body_text"
 * receptor, which replaces the initial text and updates the button state.
 */
package com.zentetix.miacore.components;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetix.miacore.R;
import com.zentetix.miacore.components.base.MIABaseComponent;
import com.zentetix.miacore.junctions.Receptor;
import com.zentetix.miacore.junctions.Receptors;
import com.zentetix.miacore.widgets.MIAExpandableTextView;

@Receptors({
        @Receptor({"r_body_text", "onBodyText"}),
})

public class MIAExpandableLabel extends MIABaseComponent
{
    private TextView title;
    private MIAExpandableTextView expandableTextView;
    private LinearLayout root;

    private String title_text = "";
    private String body_text = "";
    private String expand_text = "";
    private String compress_text = "";
    // Divided by 20 to get the number of collapsed lines, so the default 100 gives 5 lines.
    private int compact_height = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.mia_expandable_label, container, false);

        title = root.findViewById(R.id.title_text);

        expandableTextView = root.findViewById(R.id.expand_text_view);

        // When args exists but lacks the key, optString yields an empty string rather than the
        // fallback; the fallback applies only when args is missing and the access throws.
        try {
            title_text = getComponent().optJSONObject("args").optString("title_text");
        } catch (Exception e){
            title_text = "title";
        }

        try {
            expand_text = getComponent().optJSONObject("args").optString("expand_text");
        } catch (Exception e){
            expand_text = "expand";
        }

        try {
            compress_text = getComponent().optJSONObject("args").optString("compress_text");
        } catch (Exception e){
            compress_text = "collapse";
        }

        // Example: "150.0" parses to 150, and then 150 / 20 gives 7 collapsed lines by integer
        // division. A missing or non-numeric value keeps 100.
        try {
            compact_height = (int) Float.parseFloat(getComponent().optJSONObject("args").optString("compact_height"));
        } catch (Exception e){
            e.printStackTrace();
        }

        title.setText(title_text);

        // Values below 20 give 0 collapsed lines.
        expandableTextView.setMaxCollapsedLines(compact_height / 20);
        expandableTextView.setCollapseActionText(compress_text);
        expandableTextView.setExpandActionText(expand_text);
        // This text is shown until onBodyText replaces it.
        expandableTextView.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.");

        styleComponent(root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Readiness waits for the view, so receptor calls can use expandableTextView.
        componentIsReady();
    }

    @Override
    public Object onMessageReceived(String target, String source, Object msg) {
        return null;
    }

    @Override
    public boolean hasUI() {
        return true;
    }

    @Override
    public void onComponentsReady() {
        super.onComponentsReady();
    }

    private void onBodyText(Object data){
        // Null or non-string data clears the body rather than keeping the previous text.
        if(data != null && data instanceof String){
            expandableTextView.setText(data.toString());
        } else {
            expandableTextView.setText("");
        }
        // Called after every change of text, including the cleared case.
        expandableTextView.updateButtonState();
    }
}
