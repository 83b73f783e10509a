// Stand-in for the Mintegral SDK (an ad service, not served): the base of its click listeners.
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class BaseClickListener {
    protected abstract void onViewClicked(View view);
}
