/*
 * Maps a product type to a factory that resolves names to classes by asking its providers in
 * order.
 */
package com.zentetix.miacore.provider;

import com.zentetix.miacore.provider.factories.Component;
import com.zentetix.miacore.provider.factories.Controller;

import java.util.ArrayList;
import java.util.HashMap;

public class Factory {
    private static HashMap<Class<?>, Factory> factories;

    private final ArrayList<Provider> providers = new ArrayList<>();

    protected Factory(Provider defaults) {
        providers.add(defaults);
    }

    public static void initialize() {
        factories = new HashMap<>();
        factories.put(Controller.class, new Controller());
        // Before initialize the map is null, so of throws; afterwards an unknown type returns
        // null.
        factories.put(Component.class, new Component());
    }

    public static Factory of(Class<?> type) {
        return factories.get(type);
    }

    // Custom providers are asked before the ones already added, the defaults last.
    public void addCustomProvider(Provider provider) {
        // Inserted at the front, so adding P1 then P2 gives the order P2, P1, defaults.
        providers.add(0, provider);
    }

    public Class<?> resolve(String name) {
        for (Provider provider : providers) {
            Class<?> found = provider.resolve(name);
            // The first provider with an answer wins; null means none knows the name.
            if (found != null) return found;
        }
        return null;
    }
}
