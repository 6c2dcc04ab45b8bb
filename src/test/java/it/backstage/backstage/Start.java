package it.backstage.backstage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as the launcher would and prints what its screen shows:
 * mvn -q test -Dtest=Start
 */
public class Start extends AppCase {

    @Test
    public void start() throws Exception {
        print(launch().getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
