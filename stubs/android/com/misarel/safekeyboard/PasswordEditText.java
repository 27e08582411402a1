// Stand-in for com.misarel.safekeyboard.PasswordEditText (a secure-keyboard password field, not
// served by any registry): a plain EditText whose getString() gives the typed password.
package com.misarel.safekeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditText extends EditText {

    public PasswordEditText(Context context) {
        super(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The password as typed.
     */
    public String getString() {
        return getText().toString();
    }
}
