// Stand-in for the SpinKit spinner styles (library not served): the one style the app asks for.
package com.github.ybq.android.spinkit;

public enum Style {
    CUBE_GRID
}
