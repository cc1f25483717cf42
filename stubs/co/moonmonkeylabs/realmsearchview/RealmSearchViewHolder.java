// Stand-in for realm-searchview's row holder: a plain RecyclerView holder for RealmSearchAdapter rows.
package co.moonmonkeylabs.realmsearchview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RealmSearchViewHolder extends RecyclerView.ViewHolder {
    public RealmSearchViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
