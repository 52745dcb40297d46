/*
 * Static text helpers covering emptiness tests, URL and number checks, date and money formatting,
 * spans for prices and colours, full-width to half-width conversion, and statistics position
 * strings. The date helpers share parseDate, which tries the API's two date-time forms in turn.
 * Several methods only forward to another under a second name.
 */
package com.android.benlai.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.webkit.URLUtil;

import com.android.benlai.basic.BasicApplication;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Date-time forms the API sends (ISO with a "T", or with a space), tried in this order.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    /**
     * Null, an empty text ("" or an empty CharSequence) and an empty collection count as empty.
     * Any other object, a number included, is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        // Other objects are judged by their toString, so an empty StringBuilder is empty, while an
        // Integer 0 gives "0" and is not.
        return obj.toString().length() == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNullOrEmpty(Object obj) {
        return isEmpty(obj);
    }

    /**
     * Image addresses are usable when they are not empty.
     */
    public static boolean isValid(String text) {
        return isNotEmpty(text);
    }

    public static boolean matches(String text, String regex) {
        // Pattern.matches needs the whole text to match, so the regex \d+ fails on "12a".
        return Pattern.matches(regex, text);
    }

    /**
     * Trimmed, lower-cased and without trailing slashes, so two forms of one host compare equal.
     */
    public static String normalizeUrl(String url) {
        String result = url.trim().toLowerCase(Locale.US);
        // The loop removes every trailing slash, so " Abc// " becomes "abc".
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static Timestamp getCurrentTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Timestamp nowTimestamp() {
        return getCurrentTimestamp();
    }

    /**
     * 毫秒时间格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(long time) {
        // A new formatter is made for each call, so callers share no SimpleDateFormat state. The
        // time is written in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * http or https address.
     */
    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * 11位手机号，以1开头
     */
    public static boolean isPhoneNumber(String phone) {
        // Matches 1 followed by exactly ten digits. Ten digits in all, or a leading 0, do not
        // match.
        return Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * One or more digits only, so Integer.parseInt may follow.
     */
    public static boolean isNumeric(CharSequence text) {
        // \d matches only 0 to 9, so signs, spaces and decimal points fail, and null gives false.
        return text != null && Pattern.matches("\\d+", text);
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    /**
     * True when the text is a date-time in one of DATE_PATTERNS.
     */
    public static boolean isDate(String text) {
        return parseDate(text) != null;
    }

    /**
     * Re-formats a date-time text with the given pattern; text that is no date comes back as is.
     */
    public static String formatDate(String text, String pattern) {
        Date date = parseDate(text);
        if (date == null) {
            return text;
        }
        // The output pattern is applied in the CHINA locale, which sets the month and weekday
        // names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                // The first pattern that parses wins, and a ParseException moves on to the next.
                // DateFormat.parse reads from the start and ignores text after a match, so
                // trailing text after the seconds does not prevent a match.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * 金额显示：去掉多余的小数0，如 50.0 显示为 50，12.50 显示为 12.5
     */
    public static String formatAmount(Object amount) {
        // String.valueOf accepts both numbers and texts. For example, 12.50 becomes 12.5, and 100
        // stays 100 because toPlainString writes the 1E+2 from stripTrailingZeros without an
        // exponent. Text that is not a decimal number throws NumberFormatException.
        return new BigDecimal(String.valueOf(amount).trim()).stripTrailingZeros().toPlainString();
    }

    /**
     * 价格显示：前缀（如 ¥）加价格；smallPrefix 为 true 时前缀字号缩小
     */
    public static CharSequence formatPrice(Context context, String price, String prefix, boolean smallPrefix) {
        SpannableString text = new SpannableString(prefix + price);
        if (smallPrefix) {
            // Only the prefix characters, from 0 up to its length, are drawn at 0.7 of the size;
            // the price keeps the normal size.
            text.setSpan(new RelativeSizeSpan(0.7f), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * 全角字符转半角（全角空格转为普通空格），使 TextView 排版整齐
     */
    public static String normalize(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }

    public static String toDisplayText(String text) {
        return normalize(text);
    }

    /**
     * The whole text in the color of the given color resource.
     */
    public static CharSequence colorText(String text, int colorRes) {
        SpannableString result = new SpannableString(text);
        // Resources.getColor(int) reads the colour without a theme.
        int color = BasicApplication.getThis().getResources().getColor(colorRes);
        result.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static CharSequence getColoredText(String text, int colorRes) {
        return colorText(text, colorRes);
    }

    /**
     * Statistics position such as "4-1-3": the non-empty parts joined by "-" (cf. "5-1").
     */
    public static String buildPosition(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        // Empty or null parts are skipped without leaving a gap, so "5", "" and "2" give "5-2",
        // and all-empty parts give an empty text.
        for (String part : new String[]{first, second, third}) {
            if (isNotEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append("-");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String buildAbsolutePosition(String first, String second, String third) {
        return buildPosition(first, second, third);
    }
}
