/*
 * Binds MainActivity's responseText view and wires three buttons (jumplist, request and scanner)
 * to its click methods through ButterKnife. Each listener is a DebouncingOnClickListener, which
 * drops further clicks until the main thread has handled the current one.
 */
package com.lorletia.zzm.main.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorletia.zzm.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws if R.id.test is missing, and castView checks that the view can
		// be used as the field's type.
		target.responseText = finder.castView(finder.findRequiredView(source, R.id.test, "field 'responseText'"),R.id.test,"field 'responseText'");
		
		((View)finder.findRequiredView(source, R.id.jumplist, "method 'clickJump'")).setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view)
			{
				target.clickJump(view);
			}
		});

		((View)finder.findRequiredView(source, R.id.request, "method 'clickRequest'")).setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view)
			{
				target.clickRequest(view);
			}
		});

        ((View) finder.findRequiredView(source, R.id.scanner, "method 'onScannerClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // onScannerClicked takes no View, so the clicked view is not passed on.
                target.onScannerClicked();
            }
        });
    }

	@Override
	public void unbind(T target) {
		// Only the field is cleared; the click listeners stay attached to their views.
		target.responseText = null;
	}

}
