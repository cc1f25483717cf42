/*
 * RecyclerView that owns a list of NewApp entries and an inline adapter over it, with rows built
 * in code. setupUI replaces the list's contents and notifies the adapter. A bound row opens its
 * app through the launcher intent when the package manager has one. Otherwise it hands the url and
 * package name to StoreHelper.open.
 */
package brameno.library.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import brameno.library.ui.helper.StoreHelper;
import brameno.library.ui.model.NewApp;
import brameno.library.utils.Log;

/**
 * List of the maker's other apps from the config: icon, name and description; a tap opens the
 * app when installed, otherwise its store page.
 */
public class NewAppView extends RecyclerView {

    /**
     * The adapter reads this list. Only setupUI changes it, and every change is followed by a full
     * data-set notification.
     */
    private final List<NewApp> apps = new ArrayList<>();

    public NewAppView(@NonNull Context context) {
        this(context, null);
    }

    public NewAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // row.
                return new ViewHolder(row(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                NewApp app = apps.get(position);
                // The child indexes used here must match the order in which row() adds views: the
                // image at 0 and the texts at 1, and inside texts the name at 0 and the
                // description at 1.
                LinearLayout row = (LinearLayout) holder.itemView;
                ((SimpleDraweeView) row.getChildAt(0)).setImageURI(app.getIcon());
                LinearLayout texts = (LinearLayout) row.getChildAt(1);
                ((TextView) texts.getChildAt(0)).setText(app.getName());
                ((TextView) texts.getChildAt(1)).setText(app.getDescription());
                // The listener captures the app at this position and is replaced at each rebind,
                // so a recycled row opens the app it now shows.
                row.setOnClickListener(v -> open(v.getContext(), app));
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
    }

    /**
     * pad is 12dp in pixels, so the icon is 48dp square (pad * 4) and the texts sit one pad to its
     * right.
     */
    private static LinearLayout row(Context context) {
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        // Because the class extends RecyclerView, LayoutParams resolves to
        // RecyclerView.LayoutParams here, and the row fills the list's width.
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.addView(new SimpleDraweeView(context), new LinearLayout.LayoutParams(pad * 4, pad * 4));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView name = new TextView(context);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(name);
        texts.addView(new TextView(context));
        row.addView(texts);
        return row;
    }

    private static void open(Context context, NewApp app) {
        String packageName = app.getPackageName();
        // A null package name skips the lookup. getLaunchIntentForPackage gives null when the
        // package is not installed or has no launcher activity.
        Intent launch = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            // StoreHelper.open tries the url first, then the store by package name, and does
            // nothing when both are empty.
            StoreHelper.open(context, app.getUrl(), packageName);
        }
    }

    public void setupUI(Activity activity, @Nullable List<NewApp> newApps) {
        // Clearing before adding means a null list leaves the view empty.
        apps.clear();
        if (newApps != null) apps.addAll(newApps);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the list of the config that has just been fetched.
     */
    public void onHomeDataEventBus(Object event, @Nullable List<NewApp> newApps) {
        // The event is only logged; the list shown comes from the second argument.
        Log.i(event);
        setupUI(null, newApps);
    }
}
