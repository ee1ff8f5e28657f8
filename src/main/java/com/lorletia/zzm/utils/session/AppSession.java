package com.lorletia.zzm.utils.session;

/** The running app session (the home screen keeps a field of it). */
public class AppSession {
}
