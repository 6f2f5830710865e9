/*
 * Pure static helpers: regex checks for phone numbers and email addresses, and inline-styled span
 * wrappers for HTML fragments.
 */
package com.dravevex.pubmed.util;

/**
 * Input checks, and the HTML wrappers for text shown in RecyclerViewFitWebView.
 */
public class Validators {

    /**
     * 11位大陆手机号；null为false
     */
    public static boolean isPhoneNumber(String text) {
        // matches needs the whole string to fit, so the pattern fixes the length: 1, one digit
        // from 3 to 9, then nine digits, 11 digits in all.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 正文样式；null按空文本处理
     */
    public static String wrapNormalText(String html) {
        // The text is put in as it is, without escaping, so HTML markup in it is kept.
        return "<span style=\"font-size:15px;color:#333;display:block;width:100%\">" + (html == null ? "" : html) + "</span>";
    }

    /**
     * 红色样式（出错点、错误的一步）；null按空文本处理
     */
    public static String wrapRedText(String html) {
        return "<span style=\"font-size:15px;color:#e53935;display:block;width:100%\">" + (html == null ? "" : html) + "</span>";
    }
}
