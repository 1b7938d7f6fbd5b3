/*
 * Static string helpers: null-tolerant conversion and blank checks that most other helpers build
 * on, parsing with defaults, random and hashed strings, HTML entity and tag stripping, a length
 * count where non-ASCII characters count double, and query-string building. Most methods turn null
 * input into an empty string, false or a default instead of throwing.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 62 letters and digits; getRandomString picks each character from them.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One shared SecureRandom serves every call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Each index equals its value, so convert reads the digit directly for 0 to 10.
     */
    private static final String[] CHINESE_NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Matches one character in this range. isChinese uses find, so one such character anywhere is
     * enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    private StringUtils() {
    }

    /**
     * null转为空字符串，其他对象取toString
     */
    public static String nullToString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、空串或只含空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace does not treat the non-breaking space as whitespace, so a
            // string of those is not blank.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否是一个合法的URL：http/https/ftp协议并带有主机名
     */
    public static boolean isValidUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        try {
            // trim lets surrounding spaces pass. new URL rejects unknown schemes, and the protocol
            // check then narrows the result to three schemes.
            URL u = new URL(url.trim());
            String protocol = u.getProtocol();
            return ("http".equals(protocol) || "https".equals(protocol) || "ftp".equals(protocol))
                    && !isEmpty(u.getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 在src中把target全部替换为replacement，src为null时返回空串
     */
    public static String replace(String target, String replacement, String src) {
        if (src == null) {
            return "";
        }
        // String.replace swaps literal text, not a regex. A null target or replacement throws.
        return src.replace(target, replacement);
    }

    /**
     * 能否解析为数字
     */
    public static boolean isDouble(String str) {
        if (isBlank(str)) {
            return false;
        }
        try {
            // Double.parseDouble also accepts "1e3", "NaN", "Infinity" and a trailing "d" or "f",
            // and all of these count as numbers here.
            Double.parseDouble(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 转为int，空或非数字时返回默认值
     */
    public static int toInt(String str, int defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                // Falls back for decimals: "3.9" truncates to 3 and "-3.9" to -3. "1e10" is past
                // the int range, and the cast clamps it to Integer.MAX_VALUE.
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    /**
     * 随机字符串；length小于等于0时返回32位无分隔符的UUID
     */
    public static String getRandomString(int length) {
        if (length <= 0) {
            // UUID text without its four hyphens is 32 hex characters.
            return UUID.randomUUID().toString().replace("-", "");
        }
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) gives each character an equal chance.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 16位随机字符串（微信授权state等）
     */
    public static String getRandomStr() {
        return getRandomString(16);
    }

    public static String getMyUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 32位小写MD5
     */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // null is hashed as the empty string; UTF-8 bytes make the result the same on every
            // platform.
            byte[] bytes = md.digest(nullToString(str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte to 0-255. A single hex digit is
                // zero-padded, so byte 10 becomes "0a" and a successful result is 32 characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 密码等敏感值加密（MD5）
     */
    public static String encryption(String str) {
        return getMD5(str);
    }

    /**
     * 在文字末尾追加一个图片
     */
    public static void stringAppendImg(TextView textView, String text, int drawableId) {
        // The trailing space is the character the ImageSpan replaces, so the image follows the
        // text; null text gives only the image.
        String content = nullToString(text) + " ";
        SpannableString spannable = new SpannableString(content);
        Drawable drawable = textView.getContext().getResources().getDrawable(drawableId);
        int size = (int) textView.getTextSize();
        // A square as large as the text size in pixels, so the icon matches the font.
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), content.length() - 1, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 字符长度：中文等非ASCII字符按2计算
     */
    public static int strSize(CharSequence str) {
        if (str == null) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts UTF-16 units: "ab中" gives 4, and a character outside the BMP is two units and
            // counts 4.
            size += str.charAt(i) < 128 ? 1 : 2;
        }
        return size;
    }

    public static String getStringById(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * 还原常见的HTML转义字符
     */
    public static String replaceSomeString2(String str) {
        if (str == null) {
            return "";
        }
        // &amp; is decoded last, so "&amp;lt;" becomes the literal "&lt;" and is not decoded twice
        // to "<". replaceAll takes regexes, but none of these patterns has special characters.
        return str.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"")
                .replaceAll("&#39;", "'").replaceAll("&amp;", "&");
    }

    /**
     * 去掉script、style和HTML标签
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // (?is) makes the match case-insensitive and lets . span newlines. The lazy .*? stops at
        // the first closing tag, and whole script blocks go before the general tag pass, which
        // would otherwise leave their code behind as text.
        String str = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        str = str.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        // "<p>a<br/>b</p>" becomes "ab". Entities such as &lt; are left for replaceSomeString2.
        str = str.replaceAll("(?s)<[^>]+>", "");
        return str.trim();
    }

    /**
     * 数字(0-10)转中文数字，如 1 -> 一
     */
    public static String convert(int number) {
        // Only 0 to 10 have a Chinese form here; 11 and -1 come back as "11" and "-1".
        if (number >= 0 && number < CHINESE_NUMBERS.length) {
            return CHINESE_NUMBERS[number];
        }
        return String.valueOf(number);
    }

    /**
     * 用分隔符拼接数组
     */
    public static String join(Object[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // null elements become empty strings, so {"a", null, "b"} joined with "," gives
            // "a,,b". A null separator is appended as "null".
            sb.append(nullToString(array[i]));
        }
        return sb.toString();
    }

    /**
     * 是否包含中文字符
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * 在url后拼接查询参数，值为null的参数跳过，值做UTF-8编码（空格为%20，页面的decodeURIComponent能还原）
     */
    public static String urlWithParameters(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            // With no parameters the url is returned unchanged, even when it is null.
            return url;
        }
        StringBuilder sb = new StringBuilder(nullToString(url));
        // If the url already has a query, new parameters are joined with & instead of starting
        // another ?.
        boolean first = !sb.toString().contains("?");
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(first ? '?' : '&');
            first = false;
            // Keys are appended without encoding.
            sb.append(entry.getKey()).append('=');
            try {
                // URLEncoder uses form encoding and turns a space into +. Replacing + gives %20,
                // while a literal + was already encoded as %2B and stays. "a b+c" becomes
                // "a%20b%2Bc".
                sb.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
