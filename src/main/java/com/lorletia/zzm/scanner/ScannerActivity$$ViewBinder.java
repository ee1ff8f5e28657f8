/*
 * Connects the ScannerActivity view fields to views in its layout by id, then clears them again.
 * bind first lets the parent binder fill the inherited fields. Then, for each of the ten ids, it
 * finds the view, which is required to exist, and casts it to the field's type. unbind mirrors
 * this: the parent runs first, then each field is set back to null so the activity no longer holds
 * its views.
 */
package com.lorletia.zzm.scanner;

import android.view.View;

import butterknife.ButterKnife;

import com.lorletia.zzm.R;
import com.lorletia.zzm.common.base.BaseActivity$$ViewBinder;

public class ScannerActivity$$ViewBinder<T extends ScannerActivity> extends BaseActivity$$ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.preview_view, "field 'previewView'");
		target.previewView = finder.castView(view, R.id.preview_view, "field 'previewView'");
		view = finder.findRequiredView(source, R.id.scannerView, "field 'scannerView'");
		target.scannerView = finder.castView(view, R.id.scannerView, "field 'scannerView'");
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
		target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
		view = finder.findRequiredView(source, R.id.btn_albums, "field 'btnAlbums'");
		target.btnAlbums = finder.castView(view, R.id.btn_albums, "field 'btnAlbums'");
		view = finder.findRequiredView(source, R.id.btn_help, "field 'btnHelp'");
		target.btnHelp = finder.castView(view, R.id.btn_help, "field 'btnHelp'");
		view = finder.findRequiredView(source, R.id.btn_help_layout, "field 'btnHelpLayout'");
		target.btnHelpLayout = finder.castView(view, R.id.btn_help_layout, "field 'btnHelpLayout'");
		view = finder.findRequiredView(source, R.id.iv_scanner_border, "field 'ivScannerBorder'");
		target.ivScannerBorder = finder.castView(view, R.id.iv_scanner_border, "field 'ivScannerBorder'");
		view = finder.findRequiredView(source, R.id.iv_scanner, "field 'ivScanner'");
		target.ivScanner = finder.castView(view, R.id.iv_scanner, "field 'ivScanner'");
		view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
		target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
	}

	/**
	 * Must list the same ten fields as bind. A field added to only one of the two methods stays
	 * set after unbinding, or is never filled.
	 */
	@Override public void unbind(T target) {
		super.unbind(target);
		target.previewView = null;
		target.scannerView = null;
		target.btnBack = null;
		target.btnAlbums = null;
		target.btnHelp = null;
		target.btnHelpLayout = null;
		target.ivScannerBorder = null;
		target.ivScanner = null;
		target.seekbar = null;
		target.progressBar = null;
	}
}
