/*
 * Contract for views that can be told to show and hide themselves.
 */
package com.mivetia.bratania.widget.expandTabView.view;

public interface ViewBaseAction {

    public void show();

    public void hide();
}
