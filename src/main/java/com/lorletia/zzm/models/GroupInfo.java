package com.lorletia.zzm.models;

/** Reply payload of a call no screen makes; kept for HttpApiService. */
public class GroupInfo {
}
