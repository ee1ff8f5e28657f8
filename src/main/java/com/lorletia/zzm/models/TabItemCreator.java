package com.lorletia.zzm.models;

import android.support.v4.app.Fragment;

import java.util.List;

/** Supplies the pages of a tab screen. */
public interface TabItemCreator {
    List<? extends Fragment> getFragments();
}
