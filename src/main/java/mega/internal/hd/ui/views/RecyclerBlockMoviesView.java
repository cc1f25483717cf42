/*
 * Vertical container for the home screen's movie rows, filled from the network or, when offline,
 * from a cached JSON copy of the last home response. setup clears the rows and picks the path.
 * Online, it starts a TaskHome whose HomeObserver adds tagged rows and refreshes the cache.
 * Offline, it rebuilds the rows from the cache file. addItemByKey and removeItemByKey then send
 * single movie changes to the row whose tag matches a key.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.FileManager;
import brameno.library.utils.Log;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.constant.ListLayoutManager;
import mega.internal.hd.constant.SearchType;
import mega.internal.hd.dao.realm.tabledef.TableMovix;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.response.ResponseHome;
import mega.internal.hd.network.task.TaskHome;

public class RecyclerBlockMoviesView extends LinearLayout implements SearchType, ListLayoutManager, TableMovix {

    public RecyclerBlockMoviesView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecyclerBlockMoviesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecyclerBlockMoviesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Stays hidden until rows are added; in the layout editor it is left visible for preview.
        if (!isInEditMode()) {
            setVisibility(GONE);
        }

        setOrientation(VERTICAL);
    }

    public void onDestroy() {

    }

    /**
     * Every RecyclerMoviesView child whose tag string equals key gets the movie prepended; if no
     * child matches, nothing changes.
     */
    public void addItemByKey(String key, Movix movix) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child instanceof RecyclerMoviesView && child.getTag() != null && child.getTag().toString().equals(key)) {
                ((RecyclerMoviesView) child).addFirstItem(movix);
            }
        }
    }

    public void removeItemByKey(String key, Movix movix) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child instanceof RecyclerMoviesView && child.getTag() != null && child.getTag().toString().equals(key)) {
                ((RecyclerMoviesView) child).removeItem(movix);
            }
        }
    }

    public void setup(BaseFragment fragment, String cacheFileName) {
        removeAllViews();

        // Offline, the view is hidden first and shown again only if the cache yields at least one
        // group; a missing or unreadable file is caught and logged, and the view stays hidden.
        if (!ApplicationUtil.isOnline()) {
            setVisibility(View.GONE);
            try {
                Log.i("Trying load cache data");
                String jsonValue = FileManager.readTextFileInContext(fragment.getContext(), cacheFileName);
                ResponseHome result = new Gson().fromJson(jsonValue, ResponseHome.class);
                if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                    for (MovieGroupDetail data : result.getResult()) {
                        // Rows built from the cache get no tag, so addItemByKey and
                        // removeItemByKey do not reach them, and their more buttons take the
                        // default path.
                        RecyclerMoviesView item = new RecyclerMoviesView(fragment.getContext());
                        addView(item);
                        item.showBlock(fragment, data);
                    }

                    setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                Log.e(e);
            }
        } else {
            TaskHome taskHome = new TaskHome(cacheFileName);
            // The subscription joins the fragment's composite disposable, so it can be disposed
            // together with the fragment's other work.
            fragment.getCompositeDisposable().add(taskHome.start(new HomeObserver(RecyclerBlockMoviesView.this, taskHome, fragment, cacheFileName)));
        }

    }
}
