package com.zentetix.miacore.core;

import android.app.Activity;
import android.content.Intent;

import com.zentetix.miacore.components.base.MIABaseContainer;
import com.zentetix.miacore.provider.Factory;
import com.zentetix.miacore.provider.factories.Controller;

import java.util.HashMap;

public class NavigationFactory {
    private static NavigationFactory instance;

    // The containers that opened a controller, under the key that its intent carries.
    private final HashMap<String, MIABaseContainer> parents = new HashMap<>();

    public static void setInstance(NavigationFactory factory) {
        instance = factory;
    }

    public static NavigationFactory getInstance() {
        return instance;
    }

    // Opens the controller that the name resolves to, as a child of from.
    public void navigate(MIABaseContainer from, String controller) {
        String key = String.valueOf(System.identityHashCode(from));
        parents.put(key, from);
        Activity activity = from.getActivity();
        activity.startActivity(new Intent(activity, Factory.of(Controller.class).resolve(controller))
                .putExtra("controller", controller).putExtra("parent", key));
    }

    public MIABaseContainer getParent(Intent intent) {
        return parents.get(intent.getStringExtra("parent"));
    }
}
