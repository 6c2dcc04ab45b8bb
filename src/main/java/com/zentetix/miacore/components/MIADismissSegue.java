/*
 * A component without a view that finishes its activity and can leave data behind in the
 * ObjectStore under "dismissSegueData". While it is alive, it collects key/value pairs from
 * "dispatch_segue" and "dispatch_category" messages into dispatchData. A dismissal comes either
 * from a "performDismissFromContainer" message or from one of the two receptors. It first removes
 * the stored entry, then, when data is given, stores that payload merged with the collected pairs,
 * and then finishes the activity.
 */
package com.zentetix.miacore.components;

import android.os.Bundle;

import com.zentetix.miacore.components.base.MIABaseComponent;
import com.zentetix.miacore.components.models.MessageModel;
import com.zentetix.miacore.junctions.Receptor;
import com.zentetix.miacore.junctions.Receptors;
import com.zentetix.miacore.objectstore.ObjectStore;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Receptors({
        @Receptor({"dismiss_segue.dismiss_with_data", "dismissSegueWithData"}),
        @Receptor({"dismiss_segue.dismiss", "dismissSegue"})
})

public class MIADismissSegue extends MIABaseComponent
{
    // Pairs accumulate across messages, later values overwrite earlier ones under the same key,
    // and nothing in this class resets it.
    JSONObject dispatchData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        componentIsReady();
        dispatchData = new JSONObject();
    }

    @Override
    public Object onMessageReceived(String target, String source, Object msg) {
        MessageModel m = new MessageModel();
        if(msg instanceof MessageModel){
            m = (MessageModel) msg;
        }
        String trigger_event = m.getTrigger_event();
        if (trigger_event.equalsIgnoreCase("dispatch_segue") || trigger_event.equalsIgnoreCase("dispatch_category")) {
            try {
                JSONObject jo = (JSONObject) m.getMessage();
                // Every key of the message is copied. A message body that is not a JSONObject
                // fails the cast and is only printed.
                Iterator<String> keys = jo.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    Object o = jo.opt(key);
                    dispatchData.put(key, o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs the same sequence as dismissSegueWithData, with the message body as the data.
        if (trigger_event.equalsIgnoreCase("performDismissFromContainer")) {
            clear();
            save(m.getMessage());
            dismiss();
        }

        return null;
    }

    private void clear(){
        // Removing first means a dismissal without data leaves no entry from an earlier one.
        new ObjectStore(getContext()).remove("dismissSegueData");
    }

    private void save(Object data) {
        // For a JSONObject, the collected pairs are written into the given object, overriding keys
        // with the same names, and the whole object is stored as a string. Example: data {"a":1}
        // with dispatchData {"a":2,"b":3} stores {"a":2,"b":3}.
        if (data != null && data instanceof  JSONObject) {
            JSONObject jo = (JSONObject) data;
            try {
                Iterator<String> keys = dispatchData.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    Object o = dispatchData.opt(key);
                    jo.put(key, o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ObjectStore(getContext()).store("dismissSegueData", jo.toString() );
        } else if(data != null && data instanceof JSONArray){
            JSONObject new_set = new JSONObject();
            JSONArray jo = (JSONArray) data;
            try {
                Iterator<String> keys = dispatchData.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    Object o = dispatchData.opt(key);
                    new_set.put(key, o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                new_set.put("set", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ObjectStore(getContext()).store("dismissSegueData", new_set.toString() );
        }
    }

    private void dismiss(){
        // finish ends the whole activity, not only this component.
        getActivity().finish();
    }

    private void dismissSegueWithData(Object data){
        clear();
        save(data);
        dismiss();
    }

    private void dismissSegue(Object data){
        clear();
        dismiss();
    }


    @Override
    public boolean hasUI() {
        return false;
    }

    @Override
    public void onComponentsReady() { }

}
