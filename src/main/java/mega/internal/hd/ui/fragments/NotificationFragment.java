/*
 * Shows the movies from saved push notifications. setupUI reads the stored push result and swaps
 * each movie for the locally stored copy with the same id when one exists. It passes the merged
 * list to the movies view, or shows the no-data view when there are no movies. Screen views are
 * logged to Firebase Analytics under "Notification".
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.FragmentNotificationBinding;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.realm.RealmDAO;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.dao.PushResultDAO;
import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.network.model.Movix;

public class NotificationFragment extends BaseFragment<FragmentNotificationBinding> {
    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(getLifecycleActivity(), "Notification");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupUI() {
        LinkedList<Movix> movies = PushResultDAO.getResultPush(getContext()).getMovies();

        // Null and empty are treated alike.
        if (movies == null || movies.size() <= 0) {
            mBinding.noData.setVisibility(View.VISIBLE);
        } else {
            List<Movix> listMoviesCache = new ArrayList<>();
            RealmDAO<MovixSearchRealm> dao = new RealmDAO<>(MovixSearchRealm.class);

            // The push order is kept. Example: pushes A and B where only B is stored give [A as
            // pushed, B from the store]. One DAO serves the whole loop and is closed after it.
            for (Movix mx : movies) {
                MovixSearchRealm movixSearchRealm = dao.findById(mx.getId());
                if (movixSearchRealm != null) {
                    listMoviesCache.add(movixSearchRealm.getMovix());
                } else {
                    listMoviesCache.add(mx);
                }
            }
            dao.close();

            // Passes this fragment along with the merged list.
            mBinding.movies.showListNotification(this, listMoviesCache);
        }
    }

    @Override
    public void loadAds() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initToolbar() {

    }
}
