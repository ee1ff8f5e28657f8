/*
 * Serializable holder for a single Data value, reached through its getter and setter.
 */
package com.lorletia.zzm.api.entity;

import com.lorletia.zzm.common.bean.Data;

import java.io.Serializable;

public class Page implements Serializable {
    private static final long serialVersionUID = 6227501505202080312L;
    private Data datas;

    public Data getDatas() {
        return datas;
    }

    public void setDatas(Data datas) {
        this.datas = datas;
    }
}
