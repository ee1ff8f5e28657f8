// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which is not served here.
package com.bigkoo.convenientbanner.holder;

/** Makes one Holder per banner page. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
