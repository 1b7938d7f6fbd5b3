/*
 * Converts Chinese characters to lowercase pinyin without tones using the ICU transliterator, one
 * character at a time, and inserts a separator around each Han character. The transliterator is
 * created once on first use and then shared.
 */
package com.cytalin.instantmessage.base.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（不带声调），用于按拼音排序和取首字母
 */
public class PinyinUtil {

    private static Transliterator transliterator;

    private PinyinUtil() {
    }

    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            // The chain first romanizes Han to Latin with tone marks, then Latin-ASCII strips the
            // marks, giving plain letters.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /**
     * 每个汉字转成小写拼音，字与字之间用separator连接；非汉字原样保留
     */
    public static String hanziToPinyin(String hanzi, String separator) {
        if (StringUtils.isEmpty(hanzi)) {
            return "";
        }
        String sep = separator == null ? "" : separator;
        StringBuilder sb = new StringBuilder();
        boolean lastWasHanzi = false;
        for (int i = 0; i < hanzi.length(); i++) {
            char c = hanzi.charAt(i);
            boolean isHanzi = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
            if (isHanzi) {
                // A separator goes before a Han character unless it comes first, and after one
                // when the next character is not Han, so "张三a" with "-" gives "zhang-san-a".
                if (sb.length() > 0) {
                    sb.append(sep);
                }
                sb.append(getTransliterator().transliterate(String.valueOf(c)).toLowerCase(Locale.ROOT));
            } else {
                if (lastWasHanzi) {
                    sb.append(sep);
                }
                sb.append(c);
            }
            lastWasHanzi = isHanzi;
        }
        return sb.toString();
    }
}
