package com.studio.movies.debug.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import brameno.library.R;
import brameno.library.databinding.ChipChoiceBinding;
import brameno.library.databinding.FragmentWebviewBinding;

/** The generated bindings and mapper: every creation path yields the layout's own views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));

    @Test
    public void inflateThroughDataBindingUtilBindsViewsAndIncludes() {
        FragmentWebviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, null, false);
        View root = binding.getRoot();
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertNull(root.getTag());
        assertSame(root.findViewById(R.id.layoutToolbar), binding.layoutToolbar.getRoot());
        assertSame(binding.layoutToolbar, DataBindingUtil.getBinding(binding.layoutToolbar.getRoot()));
        assertSame(root.findViewById(R.id.btnBack), binding.layoutToolbar.btnBack);
        assertSame(root.findViewById(R.id.title), binding.layoutToolbar.title);
        assertSame(root.findViewById(R.id.webView), binding.layoutWebView.webView);
        assertSame(root.findViewById(R.id.swipeRefreshLayout), binding.layoutWebView.swipeRefreshLayout);
        assertSame(root.findViewById(R.id.progressBar), binding.layoutWebView.progressBar);
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        assertFalse(binding.layoutWebView.hasPendingBindings());
    }

    @Test
    public void staticInflateAndBindCheckTheLayoutTag() {
        Chip chip = (Chip) ChipChoiceBinding.inflate(inflater).getRoot();
        View trailer = inflater.inflate(R.layout.layout_trailer, null);
        LayoutTrailerBinding binding = LayoutTrailerBinding.bind(trailer);
        assertSame(trailer.findViewById(R.id.recyclerView), binding.recyclerView);
        assertThrows(IllegalArgumentException.class, () -> LayoutTrailerBinding.bind(inflater.inflate(R.layout.chip_choice, null)));
        assertSame(ChipChoiceBinding.class, DataBindingUtil.getBinding(chip).getClass().getSuperclass());
    }
}
