/*
 * Passes each constructor straight to CardView and adds nothing, so layouts can name this type and
 * still get a plain card; the three-argument form lets a default style attribute apply.
 */
package brameno.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * CardView of the library, used in the app's layouts.
 */
public class MyCardView extends CardView {

    public MyCardView(Context context) {
        super(context);
    }

    public MyCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
