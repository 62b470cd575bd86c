/*
 * Contract for an activity that hosts a SlidingMenu: it sets the view placed behind the content,
 * exposes the menu, and switches between the content, the primary menu and the secondary menu.
 */
package com.melvebex.cailifang.ui.view;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase {
	public abstract void setBehindContentView(int id);

	public abstract void setBehindContentView(View v,
			ViewGroup.LayoutParams params);

	public abstract void setBehindContentView(View v);

	public abstract SlidingMenu getSlidingMenu();

	public abstract void showContent();

	public abstract void showMenu();

	public abstract void showSecondaryMenu();

	public abstract void setSlidingActionBarEnabled(boolean enabled);
	
	public abstract void toggle();
}
