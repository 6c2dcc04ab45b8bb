package com.zentetix.miacore.provider;

import java.util.HashMap;
import java.util.Map;

public class Provider {
    private final HashMap<String, Class<?>> values;

    public Provider(HashMap<String, Class<?>> values) {
        this.values = values;
    }

    // Names are compared without regard to case; null when this provider has none.
    public Class<?> resolve(String name) {
        for (Map.Entry<String, Class<?>> entry : values.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
        }
        return null;
    }
}
