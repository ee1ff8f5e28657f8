package com.lorletia.zzm.utils;

/** The signed-in user (StartActivity keeps a field of it). */
public class UserInfo {
}
