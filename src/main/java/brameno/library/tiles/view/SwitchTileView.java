package brameno.library.tiles.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Tile row with a switch as the first child of its action area; a change of the switch made by
 * the user (or by {@link #setChecked}) calls {@link #onCheckChanged}, binding the row does not.
 */
public class SwitchTileView extends QuickTileView {

    private SwitchCompat switchView;
    /**
     * True while bind runs, so switch changes made during binding do not reach onCheckChanged.
     */
    private boolean binding;

    public SwitchTileView(Context context) {
        super(context);
    }

    @Override
    protected void onBindActionView(RelativeLayout actionView) {
        super.onBindActionView(actionView);
        // Made once, because bind runs again on every dashboard rebuild.
        if (switchView == null) {
            switchView = new SwitchCompat(getContext());
            switchView.setOnCheckedChangeListener((button, isChecked) -> {
                if (!binding) onCheckChanged(isChecked);
            });
            // Index 0 keeps the switch as the first child of the action area.
            actionView.addView(switchView, 0);
        }
    }

    @Override
    void bind() {
        binding = true;
        try {
            super.bind();
        } finally {
            // Reset in finally, so later user changes still count even if binding threw.
            binding = false;
        }
    }

    protected void onCheckChanged(boolean isChecked) {
    }

    public void setChecked(boolean checked) {
        // Ignored before the first bind, since the switch does not exist yet.
        if (switchView != null) switchView.setChecked(checked);
    }

    /**
     * A click anywhere on the row flips the switch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // toggle runs outside bind, so onCheckChanged follows after the listener's onTileClick.
        if (switchView != null) switchView.toggle();
    }
}
