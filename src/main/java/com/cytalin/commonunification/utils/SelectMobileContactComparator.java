/*
 * Orders contact maps by their "sortLetters" value: "@" entries go before everything, "#" entries
 * go after everything, and the rest are compared as strings.
 */
package com.cytalin.commonunification.utils;

import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.Comparator;
import java.util.Map;

public class SelectMobileContactComparator implements Comparator<Map<String, Object>> {
    @Override
    public int compare(Map<String, Object> listTag1, Map<String, Object> listTag2) {
        // If both maps hold "@" or both hold "#", they are treated as equal.
        Object sortLetters1 = listTag1.get("sortLetters");
        Object sortLetters2 = listTag2.get("sortLetters");
        if (("@".equals(sortLetters1) || "#".equals(sortLetters1)) && sortLetters1.equals(sortLetters2)) {
            return 0;
        } else if ("@".equals(listTag1.get("sortLetters")) || "#".equals(listTag2.get("sortLetters"))) {
            return -1;
        } else if ("#".equals(listTag1.get("sortLetters")) || "@".equals(listTag2.get("sortLetters"))) {
            return 1;
        } else {
            // Values are converted with nullToString before comparing, so ordinary letters sort
            // alphabetically, e.g. "A" before "B".
            return StringUtils.nullToString(listTag1.get("sortLetters")).compareTo(StringUtils.nullToString(listTag2.get("sortLetters")));
        }
    }

}
