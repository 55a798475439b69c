package com.talrarel.earnmoney.huodong;

final class AttachedWatcher implements Runnable {

    final ChipActLuckyMonkeyPanelView panelView;

    AttachedWatcher(ChipActLuckyMonkeyPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public final void run() {

        // Polls every 250 ms until onDetachedFromWindow clears attached; an interrupt is only
        // logged and the loop continues.
        while (panelView.attached) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

}
