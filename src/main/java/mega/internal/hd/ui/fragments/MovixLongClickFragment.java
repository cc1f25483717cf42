/*
 * Bottom sheet opened by a long press on a movie, offering to mark it as a favourite.
 * MovixLongClickListener creates it with the movie id, and onCreate loads that movie from the
 * local Realm store. The add-to-favourite button writes the movie back with the favourite flag
 * set, then posts a sticky RefreshRecentWatchedEventBus. Because the movie is looked up by id
 * rather than passed in, only movies already in the store can be shown.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.studio.movies.debug.databinding.DialogMovixLongClickBinding;

import es.dmoral.toasty.Toasty;

import javax.annotation.Nonnull;

import brameno.library.R;
import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.base.MyApplication;
import brameno.library.realm.RealmDAO;

import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.eventbus.RefreshRecentWatchedEventBus;
import mega.internal.hd.network.model.Movix;

import org.greenrobot.eventbus.EventBus;

public class MovixLongClickFragment extends BaseBottomSheetDialogFragment<DialogMovixLongClickBinding> {
    /**
     * Long-click handler that opens the sheet on the given FragmentManager; it keeps only the id,
     * which onCreate resolves later.
     */
    public static class MovixLongClickListener implements View.OnLongClickListener {
        private FragmentManager fragmentManager;
        private String movixId;

        public MovixLongClickListener(String movixId, FragmentManager fragmentManager) {
            this.movixId = movixId;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public boolean onLongClick(View v) {
            MovixLongClickFragment fragment = MovixLongClickFragment.newInstance(movixId);
            fragment.show(fragmentManager, ReportFragment.class.getSimpleName());
            // Returning false reports the long click as not consumed.
            return false;
        }
    }

    private void onAddToFavoriteClicked(View v) {
        // Sets the flag on the copy loaded in onCreate, then persists it through a new
        // MovixSearchRealm wrapper; the DAO is closed right after, as in onCreate.
        movix.setFavorite(true);
        RealmDAO<MovixSearchRealm> dao = new RealmDAO<>(MovixSearchRealm.class);
        dao.saveOrUpdate(new MovixSearchRealm(movix));
        dao.close();
        dismiss();
        Toasty.info(MyApplication.mContext, R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
        // Sticky post, so a subscriber that registers later still receives the latest refresh
        // event.
        EventBus.getDefault().postSticky(new RefreshRecentWatchedEventBus());
    }

    public static MovixLongClickFragment newInstance(@Nonnull String movixId) {
        MovixLongClickFragment fragment = new MovixLongClickFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read with getString in onCreate; this works because the
        // value is a String.
        bundle.putSerializable("Movix_ID", movixId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Movix movix = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        String movixId = bundle.getString("Movix_ID");
        RealmDAO<MovixSearchRealm> dao = new RealmDAO<>(MovixSearchRealm.class);
        MovixSearchRealm movixSearchRealm = dao.findById(movixId);

        // Unknown id: the DAO is closed and the sheet dismissed, so movix stays null.
        if (movixSearchRealm == null) {
            dao.close();
            dismiss();
            return;
        }

        // Reads the movie while the DAO is still open, then closes it.
        movix = movixSearchRealm.getMovix();
        dao.close();
    }

    @Override
    public void setupUI() {
        binding.addToFavorite.setOnClickListener(this::onAddToFavoriteClicked);
    }

    @Override
    public void loadAds() {

    }

    @Override
    protected int layoutId() {
        // The layout comes from the app's R class, unlike the library R used for the toast string.
        return com.caci.hd.movies.R.layout.dialog_movix_long_click;
    }

    @Override
    public void logScreenView() {

    }
}
