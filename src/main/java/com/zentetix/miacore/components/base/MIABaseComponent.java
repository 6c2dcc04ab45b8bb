package com.zentetix.miacore.components.base;

import android.app.Fragment;
import android.graphics.Color;
import android.view.View;

import com.zentetix.miacore.junctions.Receptor;
import com.zentetix.miacore.junctions.Receptors;
import com.zentetix.miacore.junctions.Signal;
import com.zentetix.miacore.junctions.Signals;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * A component of a controller: its container and its definition (uid, name, args, targets, style)
 * are set before it is added to the screen.
 */
public abstract class MIABaseComponent extends Fragment {
    private MIABaseContainer container;
    private JSONObject component;

    void setUp(MIABaseContainer container, JSONObject component) {
        this.container = container;
        this.component = component;
    }

    public JSONObject getComponent() {
        return component;
    }

    public MIABaseContainer getMiaBaseContainer() {
        return container;
    }

    // The container routes signals along its junctions and messages to the targeting components.
    public MIABaseContainer getDispatcher() {
        return container;
    }

    public void componentIsReady() {
        container.componentIsReady(this);
    }

    // The key names an outgoing signal through @Signals ({signal, key}).
    public void fireSignal(String key, Object data) {
        for (Signal signal : getClass().getAnnotation(Signals.class).value()) {
            if (signal.value()[1].equals(key)) {
                container.dispatchSignal(component.optString("uid"), signal.value()[0], data);
            }
        }
    }

    // The receptor names a private method through @Receptors ({receptor, method}).
    public void receive(String receptor, Object data) {
        for (Receptor pair : getClass().getAnnotation(Receptors.class).value()) {
            if (pair.value()[0].equals(receptor)) {
                try {
                    Method method = getClass().getDeclaredMethod(pair.value()[1], Object.class);
                    method.setAccessible(true);
                    method.invoke(this, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void styleComponent(View view) {
        JSONObject style = component.optJSONObject("style");
        if (style != null && style.has("background_color")) {
            view.setBackgroundColor(Color.parseColor(style.optString("background_color")));
        }
    }

    public void onComponentsReady() {
    }

    public abstract Object onMessageReceived(String target, String source, Object msg);

    public abstract boolean hasUI();
}
