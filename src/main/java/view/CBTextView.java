/*
 * A text view that, right after any of its three constructors has run, replaces the inflated
 * typeface with the one Fonts.getDefaultTypeface returns. Lookup failures are silently ignored, so
 * the view keeps whatever typeface it already had.
 */
package view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanotra.newyear.util.Fonts;

public class CBTextView extends TextView {

    public CBTextView(Context context) {
        super(context);
        applyFont();
    }

    public CBTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont();
    }

    public CBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    public void applyFont() {
        // The layout editor's preview skips font loading and shows the stock typeface.
        if (!isInEditMode()) {
            try {
                Typeface tf = Fonts.getDefaultTypeface(getContext());
                setTypeface(tf);
            } catch (Exception ignored) { }
        }
    }
}
