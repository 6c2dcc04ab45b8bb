/*
 * A component without a view that turns an error code into a message configured in its args. Its
 * "decoding_map" holds named domains, each mapping codes to texts. onDecode searches every domain
 * in iteration order and fires the first matching text as onDidDecode. With no match it fires the
 * "default" text of the "mia.errordomain.http_request" domain; it fires nothing when that domain
 * is missing or the input is not a JSONObject.
 */
package com.zentetix.miacore.components;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zentetix.miacore.components.base.MIABaseComponent;
import com.zentetix.miacore.junctions.Receptor;
import com.zentetix.miacore.junctions.Receptors;
import com.zentetix.miacore.junctions.Signal;
import com.zentetix.miacore.junctions.Signals;

import java.util.Iterator;

import org.json.JSONObject;

@Receptors({
        @Receptor({"error.decode", "onDecode"}),
})

@Signals({
        @Signal({"error.did_decode", "onDidDecode"}),
})
public class MIAErrorDecoder extends MIABaseComponent
{
    private JSONObject decoding_map;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        try {
            // A missing args or missing map leaves an empty map, so every code falls through to
            // the default lookup, which then fires nothing.
            decoding_map = getComponent().optJSONObject("args").optJSONObject("decoding_map");
        } catch (Exception e){
            decoding_map = new JSONObject();
        }
        if (decoding_map == null) {
            decoding_map = new JSONObject();
        }

        componentIsReady();
    }

    @Override
    public void onComponentsReady() {
        super.onComponentsReady();
    }

    private void onDecode(Object data){
        if(data != null && data instanceof JSONObject) {
            JSONObject jo_data = (JSONObject) data;
            // A missing or empty code becomes "default", which matches a "default" key in the
            // first domain that has one.
            String code = "default";
            if(jo_data.optString("code") != null && jo_data.optString("code").length() > 0){
                code = jo_data.optString("code");
            }
            // Codes that arrived as floats are normalized: "401.0" parses to 401 and becomes
            // "401", so it matches a "401" key.
            if(code.endsWith(".0")){
                code = "" + (int)Float.parseFloat(code);
            }


            Iterator<String> decoding_map_keys_iterator = decoding_map.keys();
            while(decoding_map_keys_iterator.hasNext()){
                String decoding_map_key = decoding_map_keys_iterator.next();
                JSONObject decoding_map_child = decoding_map.optJSONObject(decoding_map_key);
                if(decoding_map_child != null) {
                    Iterator<String> decoding_map_child_keys_iterator = decoding_map_child.keys();
                    while (decoding_map_child_keys_iterator.hasNext()) {
                        String decoding_map_child_key = decoding_map_child_keys_iterator.next();
                        String child_value = decoding_map_child.optString(decoding_map_child_key, "");

                        // Keys are compared case-insensitively, and the return stops the search at
                        // the first hit.
                        if(code.equalsIgnoreCase(decoding_map_child_key)){
                            fireSignal("onDidDecode", child_value);
                            return;
                        }
                    }
                }
            }

            try {
                fireSignal("onDidDecode", decoding_map.optJSONObject("mia.errordomain.http_request").optString("default"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    // Messages are ignored; decoding happens only through the receptor.
    @Override
    public Object onMessageReceived(String target, String source, Object msg) {

        return null;
    }


    @Override
    public boolean hasUI() {
        return false;
    }
}
