/*
 * A TextView on a solid oval background that shows the first character of a user's display name,
 * for example A for Ann Lee.
 */
package me.welretor.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import me.welretor.model.activityfeed.ActivityFeedItem;

/**
 * A person's initial in a circle.
 */
public class CircularPersonView extends TextView {

    public CircularPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // ARGB with full alpha, so the circle is opaque.
        circle.setColor(0xFF3F51B5);
        setBackground(circle);
    }

    public void setPerson(ActivityFeedItem.User person, int style, String source) {
        setText(person.getDisplayName().substring(0, 1));
    }
}
