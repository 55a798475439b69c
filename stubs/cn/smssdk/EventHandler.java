// Stand-in for the MobTech SMS SDK (cn.smssdk, not served): receives the results of SMSSDK calls.
package cn.smssdk;

public class EventHandler {

    /** Called on a background thread with an SMSSDK.EVENT_* number, an SMSSDK.RESULT_* number and data. */
    public void afterEvent(int event, int result, Object data) {
    }
}
