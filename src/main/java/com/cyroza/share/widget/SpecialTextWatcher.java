/*
 * After each edit, removes every character that is not an ASCII letter, an ASCII digit or in the
 * range U+4E00 to U+9FA5. For example, "a b!中" becomes "ab中", because spaces and punctuation are
 * removed too.
 */
package com.cyroza.share.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框过滤特殊字符：只留下汉字、字母和数字
 */
public class SpecialTextWatcher implements TextWatcher {

    /**
     * A negated character class that matches one disallowed character; replaceAll removes each
     * match.
     */
    private static final String SPECIAL = "[^a-zA-Z0-9\u4E00-\u9FA5]";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String clean = text.replaceAll(SPECIAL, "");
        if (!clean.equals(text)) {
            // replace 会再次回调本方法，那时已没有特殊字符
            s.replace(0, s.length(), clean);
        }
    }
}
