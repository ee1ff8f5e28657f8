package com.lorletia.zzm.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * <ul>
 * Fragment base class
 * <li>Uses ButterKnife to bind views</li>
 * <li>The root view is inflated once from getLayoutId and reused; when the view is
 * created again it is detached from its old parent</li>
 * <li>After inflating, restoreState is called when a saved state exists, then initViews
 * and initData</li>
 * <li>ButterKnife is released in onDestroy</li>
 * </ul>
 */
public abstract class BaseFragment extends Fragment implements TagHolder {

  /**
   * Page layout view
   */
  protected View rootView;

  protected LayoutInflater inflater;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    // rootView is kept across view re-creation. A View can have only one parent, so one still
    // attached to the old container is removed before it is returned again.
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    } else {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      rootView = inflater.inflate(getLayoutId(), container, false);
      this.inflater = inflater;
      // Binding comes before restoreState and initViews so subclasses can use their @Bind fields
      // there.
      ButterKnife.bind(this, rootView);
      // This branch runs only on the first inflate; a reused rootView gets no restoreState,
      // initViews or initData again.
      if (savedInstanceState != null) {
        restoreState(savedInstanceState);
      }

      initViews(rootView);
      initData();
    }
    return rootView;
  }

  protected String tag;

  @Override
  public String getFragmentTag() {
    return tag;
  }

  @Override
  public void setFragmentTag(String tag) {
    this.tag = tag;
  }

  /***
   * restore from saved states
   *
   * @param savedInstanceState
   */
  protected void restoreState(Bundle savedInstanceState) {
    // TODO subclass override to implement state restoring
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Released here, not in onDestroyView, since rootView and its bound views are reused across
    // view re-creation.
    ButterKnife.unbind(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  public void addFragment(int containerViewId, Fragment fragment, String tag) {
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.add(containerViewId, fragment, tag);
    transaction.commit();
  }

  /**
   * Get Fragment layout id
   *
   * @return layout resource id
   */
  public abstract int getLayoutId();

  /**
   * Initialize view
   *
   * @param rootView contains all the stored views of the page
   */
  public abstract void initViews(View rootView);

  /***
   * initialize data
   */
  public abstract void initData();
}
