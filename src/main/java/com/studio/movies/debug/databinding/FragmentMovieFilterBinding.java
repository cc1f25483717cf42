/*
 * Gives typed access to the views of the movie filter layout: the apply button, the country, genre
 * and year option views, the scrolling layoutOptions container and the reset text. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_movie_filter, filling in
 * the default binding component, a null parent or attachToRoot false where the caller leaves them
 * out. bind wraps a view that was already inflated from that layout. The view fields are final and
 * set once, by the subclass constructor that locates them, so they stay fixed for the binding's
 * life.
 */
package com.studio.movies.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.tv.ui.views.FilterOptionAnimeView;
import com.google.android.material.button.MaterialButton;
import com.studio.movies.debug.R;

import brameno.library.widget.MyTextView;

public abstract class FragmentMovieFilterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final FilterOptionAnimeView country;

  @NonNull
  public final FilterOptionAnimeView genre;

  @NonNull
  public final NestedScrollView layoutOptions;

  @NonNull
  public final MyTextView reset;

  @NonNull
  public final FilterOptionAnimeView year;

  /**
   * Takes the located views in a fixed order (apply, country, genre, layoutOptions, reset, year),
   * so a subclass must pass its found views in exactly this order; _localFieldCount tells the base
   * class how many observable fields it tracks.
   */
  protected FragmentMovieFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton apply, FilterOptionAnimeView country, FilterOptionAnimeView genre,
      NestedScrollView layoutOptions, MyTextView reset, FilterOptionAnimeView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apply = apply;
    this.country = country;
    this.genre = genre;
    this.layoutOptions = layoutOptions;
    this.reset = reset;
    this.year = year;
  }

  @NonNull
  public static FragmentMovieFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMovieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMovieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMovieFilterBinding>inflateInternal(inflater, R.layout.fragment_movie_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMovieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMovieFilterBinding>inflateInternal(inflater, R.layout.fragment_movie_filter, null, false, component);
  }

  public static FragmentMovieFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMovieFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_movie_filter; a view from another
    // layout would yield a different binding type.
    return (FragmentMovieFilterBinding)bind(component, view, R.layout.fragment_movie_filter);
  }
}
