/*
 * Dagger members injector for VideoListItemView. attach looks up the IntentLauncher binding
 * through the linker, getDependencies reports it, and injectMembers copies its value into the
 * view's launcher field.
 */
package com.belrelia.android.widget;

import com.belrelia.android.core.IntentLauncher;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for {@link VideoListItemView}, supplying its injected
 * {@link IntentLauncher}.
 */
public final class VideoListItemView$$InjectAdapter extends Binding<VideoListItemView> implements MembersInjector<VideoListItemView> {
  private Binding<IntentLauncher> launcher;

  public VideoListItemView$$InjectAdapter() {
    // No provide key, a members key for the view, and not a singleton.
    super(null, "members/com.belrelia.android.widget.VideoListItemView", false, VideoListItemView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    launcher = (Binding<IntentLauncher>) linker.requestBinding("com.belrelia.android.core.IntentLauncher", VideoListItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(launcher);
  }

  @Override
  public void injectMembers(VideoListItemView object) {
    // attach must have run first; until then launcher is still null.
    object.launcher = launcher.get();
  }

}
