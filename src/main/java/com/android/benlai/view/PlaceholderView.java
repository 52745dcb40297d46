/*
 * A bare View with nothing added; only code can create it.
 */
package com.android.benlai.view;

import android.content.Context;
import android.view.View;

public class PlaceholderView extends View {
    public PlaceholderView(Context context) {
        super(context);
    }
}
