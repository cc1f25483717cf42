/*
 * Passes each constructor straight to AppCompatCheckBox and adds nothing, so layouts can name this
 * type and still get the plain checkbox; the three-argument form lets a default style attribute
 * apply.
 */
package brameno.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox of the library, used in the app's layouts.
 */
public class MyCheckbox extends AppCompatCheckBox {

    public MyCheckbox(Context context) {
        super(context);
    }

    public MyCheckbox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckbox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
