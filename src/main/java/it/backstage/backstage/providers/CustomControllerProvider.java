/*
 * Gives the base Provider a fixed map from controller names to activity classes:
 * registrationviewcontroller to RegistrationViewActivityNew and LoginViewController to
 * LoginViewActivityNew.
 */
package it.backstage.backstage.providers;

import com.zentetix.miacore.core.LoginViewActivityNew;
import com.zentetix.miacore.provider.Provider;

import it.backstage.backstage.controllers.RegistrationViewActivityNew;

import java.util.HashMap;

public class CustomControllerProvider extends Provider {

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static HashMap<String, Class<?>> values = new HashMap<String, Class<?>>() {{
        put("registrationviewcontroller", RegistrationViewActivityNew.class);
        put("LoginViewController", LoginViewActivityNew.class);
    }};

    public CustomControllerProvider() {
        super(values);
    }
}
