/*
 * Adapts a list of Movix items to a RecyclerView, inflating one of three item layouts chosen by
 * the layout resource given at construction. Every row in one adapter therefore shares the same
 * holder type, and viewType is ignored. Items live in the inherited objects list, which
 * addFirstItem, addMore and removeItem edit directly and onBindViewHolder reads by position.
 */
package mega.internal.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ItemMovixBigBinding;
import com.studio.movies.debug.databinding.ItemMovixSmallBinding;
import com.studio.movies.debug.databinding.ItemMovixVerticalBinding;

import java.util.List;

import brameno.library.base.BaseRecyclerView;
import brameno.library.base.BaseViewHolder;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.adapter.holder.MovixBigHolder;
import mega.internal.hd.ui.adapter.holder.MovixSmallHolder;
import mega.internal.hd.ui.adapter.holder.MovixVerticalHolder;

public class MovixAdapter extends BaseRecyclerView<BaseFragment, BaseViewHolder, Movix> {
  @LayoutRes
  private int layoutRes;

  public MovixAdapter(@NonNull BaseFragment fragment, @LayoutRes int layoutRes, @NonNull List<Movix> items) {
    super(fragment);
    this.layoutRes = layoutRes;
    if (items != null) setObjects(items);
  }

  public void addFirstItem(Movix film) {
    objects.add(0, film);
  }

  /**
   * Skips any incoming item whose id already appears in objects: with existing ids A and B, adding
   * B and C appends only C. Ids must be non-null, since equals is called on them.
   */
  public void addMore(List<Movix> list) {
    for (Movix item : list) {
      boolean isInsert = true;
      for (Movix film : objects) {
        if (item.getId().equals(film.getId())) {
          isInsert = false;
          break;
        }
      }

      if (isInsert) {
        addItem(item);
      }
    }
  }

  public void removeItem(Movix item) {
    for (Movix film : objects) {
      if (item.getId().equals(film.getId())) {
        objects.remove(film);
        // Stopping right after the removal keeps the for-each from advancing over the changed
        // list, which standard Java lists reject with ConcurrentModificationException.
        break;
      }
    }
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    holder.bind(objects.get(position));
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (layoutRes) {
      case R.layout.item_movix_big:
        return new MovixBigHolder(fragment, ItemMovixBigBinding.inflate(LayoutInflater.from(context), parent, false));

      case R.layout.item_movix_small:
        return new MovixSmallHolder(fragment, ItemMovixSmallBinding.inflate(LayoutInflater.from(context), parent, false));

      case R.layout.item_movix_vertical:
        return new MovixVerticalHolder(fragment, ItemMovixVerticalBinding.inflate(LayoutInflater.from(context), parent, false));
    }
    return null;
  }
}
