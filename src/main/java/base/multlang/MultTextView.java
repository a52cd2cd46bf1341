/*
 * A TextView that takes its initial text from the custom multlang_text attribute instead of
 * android:text. The attribute may be a string resource or a literal string. A missing or empty
 * literal sets "".
 */
package base.multlang;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.drawables.StyleableIds;

public class MultTextView extends TextView {

    private static final String TAG = MultTextView.class.getSimpleName();

    /**
     * Built from code, with no attributes, so no text is applied.
     */
    public MultTextView(Context context) {
        super(context);
    }

    public MultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs);
    }

    public MultTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.multlang);

        // -1 marks "not a resource reference", which sends the value down the literal-string path.
        int resourceId = a.getResourceId(StyleableIds.multlang_text, -1);
        if (resourceId == -1) {
            String text = a.getString(StyleableIds.multlang_text);
            if (!TextUtils.isEmpty(text)) {
                super.setText(text);
            } else {
                super.setText("");
            }
        } else {
            super.setText(resourceId);
        }

        // Returns the TypedArray for reuse; it must not be read after this call.
        a.recycle();
    }

}
