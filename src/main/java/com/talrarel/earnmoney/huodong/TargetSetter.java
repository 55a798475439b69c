/*
 * Ends a spin's fast phase by recording the cell to land on, or -1 for none, and turning on
 * slowing.
 */
package com.talrarel.earnmoney.huodong;

public final class TargetSetter implements Runnable {


    final ChipActLuckyMonkeyPanelView panelView;
    final int index;

    public TargetSetter(ChipActLuckyMonkeyPanelView panelView, int index) {
        this.panelView = panelView;
        this.index = index;
    }

    @Override
    public final void run() {
        panelView.targetIndex = index;
        panelView.slowing = true;
    }

}
