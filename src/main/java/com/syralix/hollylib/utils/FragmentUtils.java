package com.syralix.hollylib.utils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment transactions in one call. They are committed, not executed at once: the change takes
 * effect when the main thread next runs the manager's pending transactions.
 */
public class FragmentUtils {

    public static void add(FragmentManager manager, Fragment fragment, @IdRes int containerId) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    public static void replace(FragmentManager manager, Fragment fragment, @IdRes int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Removes the fragment through the manager it was added to, so it must be added.
     */
    public static void remove(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
