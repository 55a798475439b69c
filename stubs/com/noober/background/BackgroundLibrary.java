// Stand-in for the noober BackgroundLibrary (not served). The real library installs a layout
// inflater factory that turns bl_ attributes into background drawables; the app's layouts use no bl_
// attributes, so this installs nothing.
package com.noober.background;

import android.content.Context;

public final class BackgroundLibrary {

    public static void inject(Context context) {
    }
}
