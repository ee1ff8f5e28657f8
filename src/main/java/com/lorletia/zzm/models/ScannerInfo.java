package com.lorletia.zzm.models;

import java.io.Serializable;

/**
 * One decoded code as the result screen main.ui.scannResult.ScanerInfoActivity gets it in its
 * bundle under "info": the text and its type ("qrCode", "barCode").
 */
public class ScannerInfo implements Serializable {
    public String code;
    public String codeType;

    public String getCode() {
        return code;
    }
}
