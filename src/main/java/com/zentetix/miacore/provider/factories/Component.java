/*
 * The default component factory. Its one provider maps five mia.* names to their component
 * classes, which MIABaseContainer instantiates by the name in each definition.
 */
package com.zentetix.miacore.provider.factories;

import com.zentetix.miacore.components.MIAAuthenticationComponent;
import com.zentetix.miacore.components.MIADismissSegue;
import com.zentetix.miacore.components.MIAErrorDecoder;
import com.zentetix.miacore.components.MIAExpandableLabel;
import com.zentetix.miacore.components.MIALoadingDialogComponent;
import com.zentetix.miacore.provider.Factory;
import com.zentetix.miacore.provider.Provider;

import java.util.HashMap;

public class Component extends Factory {

    /**
     * Static and shared by every Component instance; the provider matches these keys ignoring
     * case, so "MIA.Authentication" also resolves.
     */
    private static HashMap<String, Class<?>> values = new HashMap<String, Class<?>>() {{
        put("mia.authentication", MIAAuthenticationComponent.class);
        put("mia.dismiss_segue", MIADismissSegue.class);
        put("mia.error_decoder", MIAErrorDecoder.class);
        put("mia.expandable_label", MIAExpandableLabel.class);
        put("mia.loading_dialog", MIALoadingDialogComponent.class);
    }};

    public Component() {
        super(new Provider(values));
    }
}
