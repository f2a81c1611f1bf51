/*
 * Gives a RefreshGroup without its error view. The constructor detaches that view right after the
 * base adds it. Every error-view method is overridden to throw UnsupportedOperationException, and
 * most are final, so subclasses cannot restore them.
 */
package com.nd.android.pandareader.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class RefreshLayout extends RefreshGroup {
    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so the base constructor has already added the error view that this
        // removes.
        removeErrorView();
    }

    @Override
    public final void showErrorView() {
        throw new UnsupportedOperationException("Required method showErrorView was deprecated.");
    }

    @Override
    public final void hideErrorView() {
        throw new UnsupportedOperationException("Required method hideErrorView was deprecated.");
    }

    @Override
    public final boolean isErrorViewShow() {
        throw new UnsupportedOperationException("Required method isErrorViewShow was deprecated.");
    }

    @Override
    public void setErrorMessage(String message) {
        throw new UnsupportedOperationException("Required method setErrorMessage was deprecated.");
    }

    @Override
    public void setErrorImage(int res) {
        throw new UnsupportedOperationException("Required method setErrorImage was deprecated.");
    }

    @Override
    public final void resetErrorMessage() {
        throw new UnsupportedOperationException("Required method resetErrorMessage was deprecated.");
    }
}
