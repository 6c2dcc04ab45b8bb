/*
 * Runs the base bundle setup, then adds CustomControllerProvider as a custom provider of the
 * Controller factory.
 */
package it.backstage.backstage;

import com.zentetix.miacore.MIABundle;
import com.zentetix.miacore.provider.Factory;
import com.zentetix.miacore.provider.factories.Controller;

import it.backstage.backstage.providers.CustomControllerProvider;

public class Bundle extends MIABundle {

    @Override
    public void onCreate() {
        super.onCreate();
        Factory.of(Controller.class).addCustomProvider(new CustomControllerProvider());
    }

}
