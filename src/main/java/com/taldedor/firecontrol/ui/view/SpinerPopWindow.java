package com.taldedor.firecontrol.ui.view;

import android.widget.PopupWindow;

/**
 * A drop-down list of items of type T.
 */
public class SpinerPopWindow<T> extends PopupWindow {
}
