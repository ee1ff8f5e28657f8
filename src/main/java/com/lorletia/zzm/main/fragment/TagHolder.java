package com.lorletia.zzm.main.fragment;

/**
 * Fragment tag holder
 */
public interface TagHolder {

  /**
   * Get tag
   *
   * @return the stored tag
   */
  String getFragmentTag();

  /***
   * Set tag
   *
   * @param tag the tag to store
   */
  void setFragmentTag(String tag);
}
