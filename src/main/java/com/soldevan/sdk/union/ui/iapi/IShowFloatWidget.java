/*
 * Callback asking its implementer to show the float widget.
 */
package com.soldevan.sdk.union.ui.iapi;

public interface IShowFloatWidget {

    void onShowFloatWidget();
}
