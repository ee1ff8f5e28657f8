package com.lorletia.zzm.models;

import java.util.List;

/** One page of news: the items and the total count on the server. */
public class NewsListItem {
    private int totalRecord;
    private List<NewsListBaseItem> data;

    public int getTotalRecord() { return totalRecord; }
    public List<NewsListBaseItem> getData() { return data; }
}
