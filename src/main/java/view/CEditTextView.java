/*
 * An editable text field that applies Fonts.getFallbackTypeface once, at the end of every
 * constructor. Any exception from loading or setting the font is dropped and the field keeps its
 * XML or default typeface.
 */
package view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quanotra.newyear.util.Fonts;

public class CEditTextView extends EditText {

    public CEditTextView(Context context) {
        super(context);
        applyFont();
    }

    public CEditTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont();
    }

    public CEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    public void applyFont() {
        // isInEditMode is true only inside the layout editor, where the font is not loaded.
        if (!isInEditMode()) {
            try {
                Typeface tf = Fonts.getFallbackTypeface(getContext());
                setTypeface(tf);
            } catch (Exception ignored) { }
        }
    }
}
