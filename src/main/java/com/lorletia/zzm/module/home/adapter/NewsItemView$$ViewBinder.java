/*
 * Fills the four view fields of a NewsItemView by looking each one up by id in the given source
 * and casting it to the field's declared type, and clears them again on unbind. A missing id makes
 * findRequiredView fail, with the quoted field name in its message.
 */
package com.lorletia.zzm.module.home.adapter;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;

public class NewsItemView$$ViewBinder<T extends NewsItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.newsImg = finder.castView(finder.findRequiredView(source, R.id.news_img, "field 'newsImg'"), R.id.news_img, "field 'newsImg'");
    target.newsTitle = finder.castView(finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'"), R.id.news_title, "field 'newsTitle'");
    target.newsContent = finder.castView(finder.findRequiredView(source, R.id.news_content, "field 'newsContent'"), R.id.news_content, "field 'newsContent'");
    target.newsItem = finder.castView(finder.findRequiredView(source, R.id.news_item, "field 'newsItem'"), R.id.news_item, "field 'newsItem'");
  }

  /**
   * Nulling the fields drops the item's references to its views; the fields are set only in bind,
   * so this undoes exactly that call.
   */
  @Override public void unbind(T target) {
    target.newsImg = null;
    target.newsTitle = null;
    target.newsContent = null;
    target.newsItem = null;
  }
}
