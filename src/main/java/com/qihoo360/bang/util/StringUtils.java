/*
 * String helpers for replacing or removing punctuation, splitting, taking the last segment of a
 * URL, collapsing whitespace, lenient integer parsing and normalizing text for comparison.
 */
package com.qihoo360.bang.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
@SuppressLint("DefaultLocale")
public class StringUtils {
    private static final boolean DEBUG = false;

    private static final String TAG = StringUtils.class.getSimpleName();

    /**
     * Each character from the fixed set of full-width and ASCII marks becomes replacement; e.g.
     * "a,b。c" with ' ' gives "a b c".
     */
    public static String replacePunctuation(String str, char replacement) {
        char[] punctuation = new char[] { '。', '？', '、', ':', '！', '；', '*', '@', '，', ',', ';', '.', '!' };

        char[] source = str.toCharArray();
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < punctuation.length; j++) {
                if (source[i] == punctuation[j] && punctuation[j] != replacement) {
                    source[i] = replacement;
                }
            }
        }
        return new String(source);
    }

    // Returns the split parts only if at least one of them is non-empty, otherwise null
    public static String[] splitNonEmpty(String string, String regex) {
        String[] result = null;
        String[] strings;
        // Only a lone space counts as blank. "a,,b" split on "," comes back whole as ["a", "",
        // "b"], while ",,," splits to an empty array and gives null.
        if (string == null || " ".equals(string)) {
            strings = null;
        } else {
            strings = string.split(regex);
        }
        if (strings == null) {
            return null;
        }
        for (int i = 0; i < strings.length; i++) {
            if (strings[i] != null && !"".equals(strings[i])) {
                result = strings;
            }
        }
        return result;
    }

    public static String getFileName(String url) {
        if (url != null && !"".equals(url)) {
            int i = url.lastIndexOf("/");
            if (i >= 0) {
                url = url.substring(i + 1);
            }
        } else {
            System.out.println("null...");
            url = "";
        }
        return url;
    }

    public static String compressWhitespace(String t) {
        if (t != null && !t.equals("")) {
            // Runs of two or more whitespace characters, and any single tab, CR or LF, each become
            // one space; a lone space is kept.
            String regex = "\\s{2,}|\t|\r|\n";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(t);
            return m.replaceAll(" ");
        }
        return null;
    }

    public static int toIntSafe(String str) {
        int val = -1;
        // Null, empty and unparseable input all give -1, the same result as the input "-1" itself.
        if (str == null || str == "") {
            return val;
        }

        try {
            val = Integer.parseInt(str);
        } catch (Exception e) {
        }

        return val;
    }

    public static String removePunctuation(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        /*
               [\p{Punct}\p{Space}]+
           \p{Space} :: a whitespace character: [ \t\n\x0B\f\r]
           \p{Punct} :: a printable ASCII punctuation character: !"#$%&'()*+,-./:;<=>?@[\]^_`{|}~
       */
        final String regex = "[\\p{Punct}\\p{Space}]+";
        // Full-width marks such as '。' are not in this class and are kept; "Hello, World!" becomes
        // "HelloWorld".
        return s.replaceAll(regex, "");
    }

    public static String normalize(String s) {
        // toLowerCase uses the default locale, which the class-level lint suppression allows;
        // "Hello, World!" normalizes to "helloworld".
        return removePunctuation(s).toLowerCase();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
