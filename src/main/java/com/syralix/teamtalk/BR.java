package com.syralix.teamtalk;

/**
 * Ids of the bindable properties, as the data-binding compiler numbers them: _all for every
 * property, then the layout variables.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
