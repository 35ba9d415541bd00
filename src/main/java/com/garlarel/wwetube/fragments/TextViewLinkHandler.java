/*
 * A link movement method that reports a tapped URLSpan's URL to a listener instead of opening it.
 * getInstance keeps one shared instance, and onTouchEvent maps a finger-up position to a character
 * offset to find the span.
 */
package com.garlarel.wwetube.fragments;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewLinkHandler extends LinkMovementMethod {

    private static TextViewLinkHandler sInstance;
    OnLinkClicklistner linkClicklistner;
    public interface OnLinkClicklistner{
       void onLinkClick(String url);
    }
    public TextViewLinkHandler(OnLinkClicklistner listner){
        linkClicklistner = listner;
    }

    /**
     * Lazily creates a single shared instance. Later calls get that same instance, still holding
     * the first listener, whatever listener they pass.
     */
    public static TextViewLinkHandler getInstance(OnLinkClicklistner listner) {
        if (sInstance == null) {
            sInstance = new TextViewLinkHandler(listner);
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates. Padding is subtracted and scroll
            // added, so a scrolled TextView still hits the right line and character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            // Only the first span at the tapped offset is reported. Every finger-up is consumed,
            // with or without a link, and other actions go to the default handling.
            if (link.length != 0) {
                linkClicklistner.onLinkClick(link[0].getURL());
            }


            return true;
        }

        return super.onTouchEvent(widget, buffer, event);
    }


}
