/*
 * Methods for passing messages and exceptions to a handler, plus sendReport.
 */
package com.lorletia.zzm.network.debuglog;

public interface IExceptionHandler {
    public void reportInformation(String message);
    public void reportException(Class tag, String message, String error);
    public void reportException(Exception error);
    public void sendReport();
}
