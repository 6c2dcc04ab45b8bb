/*
 * Hosts a controller's components on the controller_view layout and wires its form to them.
 * onCreate picks the controller named by the intent, or controllerName. It builds the container
 * with the parent recorded by NavigationFactory and titles both the screen and the button from the
 * definition. The send button passes email and password to the mia.authentication component.
 * Resume and pause toggle the container's enabled flag, and back presses go to a dismiss segue
 * when there is one.
 */
package com.zentetix.miacore.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentetix.miacore.R;
import com.zentetix.miacore.components.base.MIABaseComponent;
import com.zentetix.miacore.components.base.MIABaseContainer;
import com.zentetix.miacore.components.models.MessageModel;
import com.zentetix.miacore.utils.JSONUtils;

import java.util.HashMap;

// A controller screen: the form, and the components of the "controller" extra's definition.
public class LoginViewActivityNew extends Activity {
    protected MIABaseContainer container;

    /**
     * Subclasses override this and formReceptor to reuse the screen for another controller or
     * action.
     */
    protected String controllerName() {
        return "LoginViewController";
    }

    // The authentication receptor that the form's button hands the email and password to.
    protected String formReceptor() {
        return "auth.login";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The container makes the components anew: none is restored from the saved state.
        super.onCreate(null);
        setContentView(R.layout.controller_view);

        String controller = getIntent().getStringExtra("controller");
        if (controller == null) controller = controllerName();
        // The parent is null unless the intent carries a key that NavigationFactory stored when
        // navigating here.
        container = new MIABaseContainer(this, controller, NavigationFactory.getInstance().getParent(getIntent()));

        // The controller must exist in app.json, or this throws NullPointerException.
        setTitle(IPConstants.controllers.optJSONObject(controller).optString("title"));
        Button send = findViewById(R.id.send);
        send.setText(getTitle());
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> form = new HashMap<>();
                form.put("email", ((EditText) findViewById(R.id.email)).getText().toString());
                form.put("password", ((EditText) findViewById(R.id.password)).getText().toString());
                // The controller must define a mia.authentication component, or the click throws.
                container.getComponentByName("mia.authentication").receive(formReceptor(), JSONUtils.HashMapToJSONObject_StringValued(form));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.setEnabled(true);
    }

    @Override
    protected void onPause() {
        container.setEnabled(false);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        MIABaseComponent segue = container.getComponentByName("mia.dismiss_segue");
        if (segue == null) {
            super.onBackPressed();
        } else {
            // Only the trigger event is filled in; target and source stay null.
            segue.onMessageReceived(null, null, new MessageModel(null, null, "performDismissFromContainer"));
        }
    }
}
