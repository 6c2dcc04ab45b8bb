/*
 * Runs the inherited login screen with the registration controller's configuration, so the
 * submitted form goes to the auth.signup receptor.
 */
package it.backstage.backstage.controllers;

import com.zentetix.miacore.core.LoginViewActivityNew;

public class RegistrationViewActivityNew extends LoginViewActivityNew {

    @Override
    protected String controllerName() {
        return "registrationviewcontroller";
    }

    @Override
    protected String formReceptor() {
        return "auth.signup";
    }
}
