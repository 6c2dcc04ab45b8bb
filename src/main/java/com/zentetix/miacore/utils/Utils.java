package com.zentetix.miacore.utils;

public class Utils {

    // The HTML character reference of a hex icon code, e.g. "f015" gives "&#xf015;".
    public static String getIconCharacter(String code) {
        return "&#x" + code + ";";
    }
}
