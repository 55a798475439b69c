package com.talrarel.earnmoney.huodong;

final class AttachedWatcher implements Runnable {

    final ChipActLuckyMonkeyPanelView panelView;
    final int attachCount;

    AttachedWatcher(ChipActLuckyMonkeyPanelView panelView, int attachCount) {
        this.panelView = panelView;
        this.attachCount = attachCount;
    }

    @Override
    public final void run() {

        // Polls every 250 ms until onDetachedFromWindow clears attached or a later attach starts
        // its own watcher; an interrupt is only logged and the loop continues.
        while (panelView.attached && panelView.attachCount == attachCount) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

}
