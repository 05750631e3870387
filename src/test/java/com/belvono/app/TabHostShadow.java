package com.belvono.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real TabHost and TabSpec run: Robolectric's own shadows keep tab indicators out of the
 * TabWidget, where MainActivity looks for them.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
