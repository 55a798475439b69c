/*
 * Runs one spin: it sleeps for getInterruptTime and then posts a step to the view, repeating until
 * spinning is cleared. The loop blocks while it sleeps, so it must run off the thread that handles
 * the view's posts. Each step moves the highlight one cell around the ring. Once slowing has
 * brought the delay back to 150 ms, it stops on targetIndex, or with -1 it stops with nothing
 * highlighted. The stop listener is called from inside the posted step.
 */
package com.talrarel.earnmoney.huodong;

public final class SpinRunner implements Runnable {

    final ChipActLuckyMonkeyPanelView panelView;
    final ChipActLuckyMonkeyPanelView.StopListener stopListener;

    public SpinRunner(ChipActLuckyMonkeyPanelView panelView, ChipActLuckyMonkeyPanelView.StopListener stopListener) {
        this.panelView = panelView;
        this.stopListener = stopListener;
    }

    @Override
    public final void run() {

        // Each spin counts its ticks from 0, so it speeds up only after its own first lap.
        panelView.tickCount = 0;

        while (panelView.spinning) {

            try {
                Thread.sleep(panelView.getInterruptTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            panelView.post(new Runnable() {
                @Override
                public final void run() {

                    // A step posted after the stop step moves nothing, so the highlight stays on the target.
                    if (!panelView.spinning) {
                        return;
                    }

                    final int formerIndex = panelView.focusIndex;

                    panelView.focusIndex++;

                    // Wraps 7 back to 0, so with focusIndex 7 the step unfocuses cell 7 and
                    // focuses cell 0.
                    if (panelView.focusIndex >= panelView.panelItems.length) {
                        panelView.focusIndex = 0;
                    }

                    panelView.panelItems[formerIndex].setFocus(false);
                    panelView.panelItems[panelView.focusIndex].setFocus(true);

                    if (panelView.slowing) {

                        // Stopping waits until the delay has climbed back to 150; until then the
                        // highlight passes over the target, and after that the spin goes on at 150
                        // ms until it reaches the target.
                        if (panelView.delayMs == 150) {
                            if (panelView.targetIndex == panelView.focusIndex) {

                                // stop spin
                                panelView.spinning = false;

                                if (stopListener != null) {
                                    stopListener.onStopped();
                                }

                            } else if (panelView.targetIndex == -1) {
                                // no target to land on: stop anyway

                                // stop spin
                                panelView.spinning = false;

                                // leave no item highlighted
                                panelView.panelItems[panelView.focusIndex].setFocus(false);

                                if (stopListener != null) {
                                    stopListener.onStopped();
                                }
                            }
                        }

                    }


                }
            });

        }

    }

}
