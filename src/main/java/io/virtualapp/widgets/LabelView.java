package io.virtualapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small text label on an app's row.
 */
public class LabelView extends TextView {

    /**
     * Only the XML inflation constructor exists, so code cannot build one from a context alone.
     */
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
