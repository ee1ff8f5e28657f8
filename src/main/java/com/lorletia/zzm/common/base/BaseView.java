/*
 * Lists callbacks a presenter may invoke on its screen. Every method has an empty default body, so
 * an implementing screen compiles without overriding any of them, and a call to one that is not
 * overridden does nothing.
 */
package com.lorletia.zzm.common.base;

/** What a presenter may ask of its screen; a screen overrides only what it shows. */
public interface BaseView {
    default void showLoading() {
    }

    default void showLoading(String message) {
    }

    default void hideLoading() {
    }

    default void showError() {
    }

    default void showError(int resText) {
    }

    default void showError(String message) {
    }

    /**
     * Several hooks overlap, such as showError(int) and showErrorState(int); none forwards to
     * another, so a screen must override exactly the one its presenter calls.
     */
    default void showErrorState(int errorCode) {
    }

    default void showState(int state) {
    }

    default void showContent() {
    }

    default void showNetworkError() {
    }

    default void showEmpty(int resPic) {
    }

    /**
     * showToast, showMessage and onMessage are separate hooks, and overriding one does not catch
     * calls to the others.
     */
    default void showToast(String toastString) {
    }

    default void showToastRes(int msgResId) {
    }

    default void showMessage(String message) {
    }

    default void showMessageRes(int msgResId) {
    }

    default void showProgress() {
    }

    default void showProgressRes(int resId) {
    }

    default void showProgressText(String message) {
    }

    default void hideProgress() {
    }

    default void onQueryFailed(String errorMsg) {
    }

    default void onStatusChanged(int status) {
    }

    default void onRetry() {
    }

    default void onProgress(int progress) {
    }

    default void onMessage(String msg) {
    }

    default void onLoadStart() {
    }
}
