/*
 * Sets a TextView's text only when the new text differs from what the view already shows. Spanned
 * text is compared with equals, while other text is compared length first and then char by char.
 */
package unnamed;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewUtils {
    private static boolean isTextDifferent(CharSequence str1, CharSequence str2) {
        // True when exactly one side is null.
        if (str1 == null != (str2 == null)) {
            return true;
        }
        if (str1 == null) {
            return false;
        }
        int len = str1.length();
        if (len != str2.length()) {
            return true;
        }

        for (int i = 0; i < len; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Skips when both are the same object, or when text is null and the view is already empty,
        // as with null over "".
        if (text != oldText && (text != null || oldText.length() != 0)) {
            if (text instanceof Spanned) {
                // Spanned values go through equals so that differences in spans can count, not
                // just the characters.
                if (text.equals(oldText)) {
                    return;
                }
            } else if (!isTextDifferent(text, oldText)) {
                return;
            }

            view.setText(text);
        }
    }
}
