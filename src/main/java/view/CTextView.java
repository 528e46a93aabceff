/*
 * A read-only text view that sets the Fonts.getFallbackTypeface typeface right after construction,
 * unlike the default-typeface variant. The call happens once per view, and a failure leaves the
 * typeface from inflation in place.
 */
package view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanotra.newyear.util.Fonts;

public class CTextView extends TextView {

    public CTextView(Context context) {
        super(context);
        applyFont();
    }

    public CTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont();
    }

    public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    public void applyFont() {
        // The layout preview skips font loading, so it renders with the stock font.
        if (!isInEditMode()) {
            try {
                Typeface tf = Fonts.getFallbackTypeface(getContext());
                setTypeface(tf);
            } catch (Exception ignored) { }
        }
    }
}
