/*
 * Builds one controller's components from its app.json definition and routes traffic between them.
 * The constructor resolves each component name through the Component factory, instantiates it
 * reflectively, hands it this container and its definition, and attaches all of them in one
 * fragment transaction. After that, components report readiness through componentIsReady. Their
 * signals follow the definition's junctions, and messages reach them through their targets lists.
 * The hosting activity sets the enabled flag.
 */
package com.zentetix.miacore.components.base;

import android.app.Activity;
import android.app.FragmentTransaction;

import com.zentetix.miacore.R;
import com.zentetix.miacore.core.IPConstants;
import com.zentetix.miacore.provider.Factory;
import com.zentetix.miacore.provider.factories.Component;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The components of one controller, made from its definition in app.json: the UI ones go into
 * the screen's R.id.components, the others are headless.
 */
public class MIABaseContainer {
    private final Activity activity;
    private final String name;
    private final JSONObject definition;
    private final MIABaseContainer parent;
    private final ArrayList<MIABaseComponent> components = new ArrayList<>();
    /**
     * A set, so a component that reports ready twice is counted once.
     */
    private final HashSet<MIABaseComponent> ready = new HashSet<>();
    private boolean enabled;

    public MIABaseContainer(Activity activity, String name, MIABaseContainer parent) {
        this.activity = activity;
        this.name = name;
        this.parent = parent;
        // The name must be a key of controllers with a components array; otherwise the next lines
        // throw NullPointerException.
        definition = IPConstants.controllers.optJSONObject(name);
        JSONArray definitions = definition.optJSONArray("components");
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        try {
            for (int i = 0; i < definitions.length(); i++) {
                JSONObject component = definitions.optJSONObject(i);
                // A name that no provider knows resolves to null and fails here. The class needs
                // an accessible no-argument constructor, and reflection errors are rethrown
                // unchecked.
                MIABaseComponent created = (MIABaseComponent) Factory.of(Component.class).resolve(component.optString("name")).newInstance();
                created.setUp(this, component);
                components.add(created);
                // 0: no view, a headless component
                transaction.add(created.hasUI() ? R.id.components : 0, created, component.optString("uid"));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        transaction.commit();
        // commit only schedules the transaction; running it now attaches every component before
        // the constructor returns.
        activity.getFragmentManager().executePendingTransactions();
    }

    // Once every component is ready, each is told so.
    void componentIsReady(MIABaseComponent component) {
        ready.add(component);
        // Equal sizes mean every created component has reported, e.g. the third of three. Any
        // later report also finds them equal and notifies all again.
        if (ready.size() == components.size()) {
            for (MIABaseComponent each : components) each.onComponentsReady();
        }
    }

    // A signal goes along each junction {source, signal, target, receptor} that starts from it.
    void dispatchSignal(String source, String signal, Object data) {
        JSONArray junctions = definition.optJSONArray("junctions");
        for (int i = 0; junctions != null && i < junctions.length(); i++) {
            JSONObject junction = junctions.optJSONObject(i);
            if (junction.optString("source").equals(source) && junction.optString("signal").equals(signal)) {
                // Each matching junction fires in definition order; a target uid with no component
                // makes find return null and throws.
                find("uid", junction.optString("target")).receive(junction.optString("receptor"), data);
            }
        }
    }

    public void dispatchMessageToAllTargeting(String uid, Object msg) {
        for (MIABaseComponent component : components) {
            JSONArray targets = component.getComponent().optJSONArray("targets");
            for (int i = 0; targets != null && i < targets.length(); i++) {
                // A component receives once per matching entry in its targets, with this
                // controller's name as the source.
                if (uid.equals(targets.optString(i))) component.onMessageReceived(uid, name, msg);
            }
        }
    }

    public MIABaseComponent getComponentByName(String componentName) {
        return find("name", componentName);
    }

    private MIABaseComponent find(String key, String value) {
        for (MIABaseComponent component : components) {
            // First match in creation order, or null when none has the value under that key.
            if (value.equals(component.getComponent().optString(key))) return component;
        }
        return null;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isChildController() {
        return parent != null;
    }

    public MIABaseContainer getParent() {
        return parent;
    }

    // True only while the screen is resumed.
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
