package com.lorletia.zzm.main.ui.user.entity;

/**
 * Reply payload of the code lookup (v4/zcode/data): whether the code is a shopping code, and then
 * its product.
 */
public class ScannerResule {
    private boolean shopingCode;
    private ProductResule data;

    public boolean isShopingCode() {
        return shopingCode;
    }

    public ProductResule getData() {
        return data;
    }
}
