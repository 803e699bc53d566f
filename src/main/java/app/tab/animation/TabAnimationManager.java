/*
 * Gives every tab of a TabLayout one custom view layout and drives animations of views inside
 * those custom views. setUpCustomViews creates the layouts, lets the binder fill each one, and
 * builds one TabAnimationGroup per tab from the shared AnimationInfoSet. After that,
 * setTabFraction seeks a tab's animations to a fraction, and animateTabSelection plays them
 * forward or backward. Nested listeners link this to the widgets: adapter and data changes rebuild
 * the groups, page scrolling seeks the two tabs on either side of the scroll, and tab selection
 * plays the animations. The TabLayout and ViewPager are held only through weak references.
 */
package app.tab.animation;

import android.database.DataSetObserver;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TabAnimationManager {

  public final AnimationInfoSet infoSet;

  public final int customViewLayoutId;

  /**
   * Called once per tab during setup with the tab, its custom view and its position, before the
   * target views are looked up.
   */
  public final Function3<TabLayout.Tab, View, Integer, Unit> binder;

  /**
   * A single observer instance, so the one unregistered from an old adapter is the same one that
   * was registered.
   */
  public final PagerDataObserver dataObserver;

  public final PageChangeListener pageChangeListener;

  public final PagerListener pagerListener;

  public final ScrollListener scrollListener;

  public final TabSelectedListener tabSelectedListener;

  /**
   * setUpCustomViews does nothing while this is null or while its TabLayout has been collected.
   */
  public WeakReference<TabLayout> tabLayoutRef;

  public WeakReference<ViewPager> viewPagerRef;

  /**
   * Indexed by tab position. It starts empty, so seeks and selection animations made before the
   * first setup are ignored.
   */
  public List<TabAnimationGroup> animationGroups;

  @SuppressWarnings("unchecked")
  public TabAnimationManager(AnimationInfoSet tabViewIdAnimationInfoSet, int customViewLayoutId, Function3<? super TabLayout.Tab, ? super View, ? super Integer, Unit> binder) {
    this.infoSet = tabViewIdAnimationInfoSet;
    this.customViewLayoutId = customViewLayoutId;
    this.binder = (Function3<TabLayout.Tab, View, Integer, Unit>) binder;
    this.animationGroups = Collections.emptyList();
    this.dataObserver = new PagerDataObserver(this);
    this.pageChangeListener = new PageChangeListener(this);
    this.pagerListener = new PagerListener(this);
    this.scrollListener = new ScrollListener(this);
    this.tabSelectedListener = new TabSelectedListener(this);
  }

  public static final void animateTabSelection(TabAnimationManager manager, int position, boolean forward) {
    List<TabAnimationGroup> groups = manager.animationGroups;
    // A position outside the groups, such as -1, finds no group, and nothing happens.
    TabAnimationGroup group = position >= 0 && position < groups.size() ? groups.get(position) : null;
    if (group != null) {
      for (ViewAnimation<?, ?> info : group.infos) {
        View view = (View) info.viewRef.get();
        if (view != null) {
          info.runWhenReady(view, new StartOrReverseAction(info, forward));
        }
      }
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public final void setUpCustomViews() {
    WeakReference<TabLayout> tabLayoutRef = this.tabLayoutRef;
    if (tabLayoutRef == null) {
      return;
    }
    TabLayout tabLayout = tabLayoutRef.get();
    if (tabLayout == null) {
      return;
    }
    // Give every tab the custom view layout.
    int tabCount = tabLayout.getTabCount();
    for (int index = 0; index < tabCount; index++) {
      TabLayout.Tab tab = tabLayout.getTabAt(index);
      if (tab == null) {
        throw new IllegalArgumentException("Required value was null.");
      }
      tab.setCustomView(customViewLayoutId);
    }
    int selectedTabPosition = tabLayout.getSelectedTabPosition();
    int customTabCount = tabLayout.getTabCount();
    List<Pair<TabLayout.Tab, View>> customViewPairs = new ArrayList<>(customTabCount);
    for (int index = 0; index < customTabCount; index++) {
      TabLayout.Tab tab = tabLayout.getTabAt(index);
      View customView = tab != null ? tab.getCustomView() : null;
      customViewPairs.add(new Pair<>(tab, customView));
    }
    List<TabAnimationGroup> tabInfos = new ArrayList<>(customViewPairs.size());
    int position = 0;
    for (Pair<TabLayout.Tab, View> pair : customViewPairs) {
      TabLayout.Tab tab = pair.getFirst();
      View customView = pair.getSecond();
      if (tab == null) {
        throw new IllegalArgumentException("Required value was null.");
      }
      if (customView == null) {
        throw new IllegalArgumentException("Required value was null.");
      }
      // The binder runs before the target views are looked up, so it sees the fresh custom view
      // first.
      binder.invoke(tab, customView, position);
      AnimationInfoSet animInfoSet = this.infoSet;
      List<ViewAnimation<?, ?>> list = new ArrayList<>(animInfoSet.infos.size());
      for (TargetAnimation<?, ?> target : animInfoSet.infos) {
        // Each TargetAnimation's id is looked up inside this tab's own custom view, so every tab
        // gets its own ViewAnimation objects for the same definition.
        View targetView = customView.findViewById(target.viewId);
        list.add(new ViewAnimation(customView, targetView, target.animationInfo, animInfoSet.duration, animInfoSet.interpolator));
      }
      tabInfos.add(new TabAnimationGroup(list));
      position++;
    }
    this.animationGroups = tabInfos;
    int size = tabInfos.size();
    for (int i = 0; i < size; i++) {
      // Seeks the selected tab to its end state and every other tab to its start. With no
      // selection the position is -1, so every tab goes to 0.
      setTabFraction(i, i == selectedTabPosition ? 1.0F : 0.0F);
    }
  }

  public final void setTabFraction(int position, float fraction) {
    List<TabAnimationGroup> groups = this.animationGroups;
    // Out-of-range positions are ignored, which lets the scroll listener pass position - 1 or
    // position + 1 at either end of the tabs.
    TabAnimationGroup group = position >= 0 && position < groups.size() ? groups.get(position) : null;
    if (group != null) {
      for (ViewAnimation<?, ?> info : group.infos) {
        View targetView = (View) info.viewRef.get();
        if (targetView != null) {
          info.runWhenReady(targetView, new SeekAction(info, fraction));
        }
      }
    }
  }

  /**
   * Rebuilds the tab animations whenever the adapter's data changes.
   */
  public static final class PagerDataObserver extends DataSetObserver {

    public final TabAnimationManager manager;

    public PagerDataObserver(TabAnimationManager manager) {
      super();
      this.manager = manager;
    }

    @Override
    public void onChanged() {
      manager.setUpCustomViews();
    }

    /**
     * An invalidated data set is handled the same way as a change: the groups are rebuilt.
     */
    @Override
    public void onInvalidated() {
      manager.setUpCustomViews();
    }
  }

  /**
   * Rebuilds the tab animations when the pager gets a new adapter.
   */
  public static final class PageChangeListener implements ViewPager.OnAdapterChangeListener {

    public final TabAnimationManager manager;

    public PageChangeListener(TabAnimationManager manager) {
      this.manager = manager;
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
      manager.setUpCustomViews();
    }
  }

  /**
   * Moves the data set observer from the old adapter to the new one.
   */
  public static final class PagerListener implements ViewPager.OnAdapterChangeListener {

    public final TabAnimationManager manager;

    public PagerListener(TabAnimationManager manager) {
      this.manager = manager;
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
      // Either adapter may be null, so each side is checked on its own.
      if (oldAdapter != null) {
        oldAdapter.unregisterDataSetObserver(manager.dataObserver);
      }
      if (newAdapter != null) {
        newAdapter.registerDataSetObserver(manager.dataObserver);
      }
    }
  }

  public static final class ScrollListener extends ViewPager.SimpleOnPageChangeListener {

    public int previousState;

    public int state;

    public final TabAnimationManager manager;

    public ScrollListener(TabAnimationManager manager) {
      super();
      this.manager = manager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Skip settling that was not started by a drag.
      if (!(state == ViewPager.SCROLL_STATE_SETTLING && previousState != ViewPager.SCROLL_STATE_DRAGGING)) {
        // Here position is the left page and positionOffset is the share scrolled away from it:
        // position 2 at offset 0.3 seeks tab 2 to 0.7 and tab 3 to 0.3.
        manager.setTabFraction(position, 1 - positionOffset);
        // At offset 0 the pager rests on position, so the left neighbour is reset to 0 instead of
        // seeking the right one.
        if (positionOffset == 0.0F) {
          manager.setTabFraction(position - 1, positionOffset);
        } else {
          manager.setTabFraction(position + 1, positionOffset);
        }
      }
    }

    @Override
    public void onPageScrollStateChanged(int newState) {
      // Shifts the old state down before storing the new one. Both fields start at 0, the idle
      // state.
      previousState = state;
      state = newState;
    }
  }

  /**
   * Plays a tab's animations forward when it is selected and backward when it is unselected;
   * reselection does nothing.
   */
  public static final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final TabAnimationManager manager;

    public TabSelectedListener(TabAnimationManager manager) {
      this.manager = manager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      if (tab != null) {
        int position = tab.getPosition();
        TabAnimationManager.animateTabSelection(manager, position, true);
      }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
      if (tab != null) {
        int position = tab.getPosition();
        TabAnimationManager.animateTabSelection(manager, position, false);
      }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  }
}
