/*
 * A ViewPager whose swipe gestures depend on a single runtime flag, which starts false. Both touch
 * entry points check the flag and either defer to ViewPager or report the event as unhandled. Only
 * touch handling is gated here; nothing else in ViewPager is overridden.
 */
package view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    // Touch handling is swallowed until paging is switched on.
    private boolean pagingEnabled = false;

    /**
     * Only the XML-inflation constructor exists, so this pager can only be created from a layout.
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {

            // Not intercepting lets child views receive the touches.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        } else {

            // Returning false means the event is not consumed, so a drag never starts a page
            // change.
            return false;
        }
    }

    /**
     * Can be toggled at any time, and the change applies from the next touch event.
     */
    public void setPagingEnabled(boolean enabled){
        this.pagingEnabled = enabled;
    }
}
