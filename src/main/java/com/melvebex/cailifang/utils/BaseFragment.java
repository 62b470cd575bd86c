/*
 * Fragment base that hands every click it receives as a listener to the subclass's onViewClick.
 */
package com.melvebex.cailifang.utils;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    protected abstract void onViewClick(View view);
}
