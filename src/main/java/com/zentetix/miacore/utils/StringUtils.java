/*
 * Static helpers that URL-encode text as UTF-8, reduce text to resource-style keys, look up
 * Android string resources, and build icon glyphs. localizeRaw and localize both start from
 * IPConstants.getKeySafely. When there is no usable key, they look up the string resource named by
 * normalizeForLocalization(raw), and they return the key or the raw text when that lookup fails.
 * gliphy parses the text from Utils.getIconCharacter as HTML, while gliphyView sets webFont.ttf as
 * a TextView's typeface.
 */
package com.zentetix.miacore.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import com.zentetix.miacore.core.FontManager;
import com.zentetix.miacore.core.IPConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    /**
     * Unlike encodeUTF8, this turns the checked encoding exception into a RuntimeException instead
     * of returning null.
     */
    public static String urlEncode(String parameter) {
        try {
            return URLEncoder.encode(parameter, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            Log.wtf(StringUtils.class.getSimpleName(),"UTF-8 should always be supported", ex);
            throw new RuntimeException("URLEncoder.encode() failed for " + parameter);
        }
    }

    /**
     * Any exception from the encoder is swallowed, leaving null as the result.
     */
    public static String encodeUTF8(String s) {
        String retval = null;
        try {
            retval = URLEncoder.encode(s, "UTF-8");
        } catch (Exception ex) { }
        return retval;
    }

    public static String normalizeForLocalization(String s){
        // Lowercases first so only lowercase accented vowels need folding; for example "Perché
        // sì!" loses its space and "!" and becomes "perchesi".
        return s.toLowerCase().replace(" ", "").replace("\"", "").replace("\\", "")
            .replace("/", "").replace("'", "").replace("&", "").replace("?", "").replace("!", "")
            .replace(".", "").replace(",", "").replace(";", "").replace("à", "a").replace("á", "a")
            .replace("è", "e").replace("é", "e").replace("ì", "i").replace("í", "i").replace("ò", "o")
            .replace("ó", "o").replace("ù", "u").replace("ú", "u").trim();
    }

    /**
     * traduce il raw passato
     * il primo parametro è il contesto
     * @return se la traduzione fallisce, ritorna la chiave trovata o la stringa passata come parametro
     */
    public static String localizeRaw(Context context, String raw){
        String key = IPConstants.getKeySafely(raw);
        // An empty key counts as no key, so the raw text is normalized instead.
        if(key != null && (key.equalsIgnoreCase("") || key.length() == 0)) key = null;
        try{
            String addonKey;
            if(key != null)
                addonKey = key.toLowerCase();
            else if(raw != null)
                addonKey = normalizeForLocalization(raw);
            else
                addonKey = "0";
            // getIdentifier gives 0 when no resource matches, and getString(0) throws, so a miss
            // lands in the catch.
            int resourceID = context.getApplicationContext().getResources().getIdentifier(addonKey, "string", context.getPackageName());
            return context.getApplicationContext().getResources().getString(resourceID);
        } catch(Exception e){
            return (key != null)? key : raw;
        }
    }

    /**
     * traduce il raw passato
     * il primo parametro è il contesto
     * @return se la traduzione fallisce, ritorna la stringa passata come parametro
     */
    public static String localize(Context context, String raw){
        String key = IPConstants.getKeySafely(raw);
        // A key that differs from raw is returned as is, without any resource lookup.
        if(key == null || key.equalsIgnoreCase("") || key.equalsIgnoreCase(raw)) {
            try {
                int resourceID = context.getApplicationContext().getResources()
                        .getIdentifier(normalizeForLocalization(raw), "string", context.getPackageName());
                return context.getApplicationContext().getResources().getString(resourceID);
            } catch(Exception ignore) { }
        } else {
            return key;
        }
        // Reached when the lookup fails, including a null raw, which makes normalizing throw.
        return raw;
    }

    public static Spanned gliphy(String data){
        return (data != null)? Html.fromHtml(Utils.getIconCharacter(data)) : null;
    }

    public static void gliphyView(TextView view){
        if(view == null) return;
        view.setTypeface(FontManager.getInstance(view.getContext()).getFont("webFont.ttf"));
    }

}
