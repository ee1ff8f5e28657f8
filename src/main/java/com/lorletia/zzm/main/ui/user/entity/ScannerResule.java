package com.lorletia.zzm.main.ui.user.entity;

/** Reply payload of HttpApiService; the screens read no field of it here. */
public class ScannerResule {
}
