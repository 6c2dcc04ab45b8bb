package com.zentetix.miacore.provider.factories;

import com.zentetix.miacore.provider.Factory;
import com.zentetix.miacore.provider.Provider;

import java.util.HashMap;

/**
 * The controller activities: none by default, the app adds its own provider.
 */
public class Controller extends Factory {

    public Controller() {
        super(new Provider(new HashMap<String, Class<?>>()));
    }
}
