package brameno.library.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

/**
 * PopupMenu anchored to a view with the given gravity.
 */
public class MyPopupMenu extends PopupMenu {

    /**
     * Gravity is a Gravity constant placing the menu against the anchor, for example Gravity.END.
     */
    public MyPopupMenu(@NonNull Context context, @NonNull View anchor, int gravity) {
        super(context, anchor, gravity);
    }
}
