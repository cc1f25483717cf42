/*
 * Settings screen built on the library dashboard. onCreateView nests the dashboard view that the
 * base class creates inside this fragment's settings layout. onCreateDashCategories appends one
 * settings category, holding the notification and system permission tiles, after whatever the base
 * adds. The tiles receive this fragment as their listener, and onTileClick only logs the click.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.studio.movies.debug.databinding.FragmentSettingBinding;

import java.util.List;

import brameno.library.tiles.view.Category;
import brameno.library.tiles.view.DashboardFragment;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.Log;

import mega.internal.hd.ui.tiles.NotificationMoviesTile;
import mega.internal.hd.ui.tiles.SystemPermissionTile;

/**
 * Settings dashboard under the settings toolbar: the notification switch and the system
 * permission screen.
 */
public class SettingFragment extends DashboardFragment implements TileListener {

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * The toolbar layout is the root; the dashboard the base builds is placed below it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the fragment system attaches the
        // returned root to the container itself.
        FragmentSettingBinding binding = FragmentSettingBinding.inflate(inflater, container, false);
        ViewGroup root = (ViewGroup) binding.getRoot();
        root.addView(super.onCreateView(inflater, root, savedInstanceState));
        return root;
    }

    @Override
    protected void onCreateDashCategories(List<Category> categories) {
        // The base categories come first, and the settings category is appended after them.
        super.onCreateDashCategories(categories);

        Category category = new Category();
        category.titleRes = brameno.library.R.string.settings;
        category.addTile(new NotificationMoviesTile(getContext(), this));
        category.addTile(new SystemPermissionTile(getContext(), this));
        categories.add(category);
    }

    @Override
    public void onTileClick(@NonNull QuickTile tile) {
        // This only logs, so each tile's action has to live in the tile itself.
        Log.d("OnTileClick:" + tile);
    }
}
