/*
 * Answers getMsgId with a numeric id returned as a decimal string under msgId. The id is built
 * from a fixed tag byte, the current Unix second and a wrapping 16-bit counter. Any other action
 * returns false.
 */
package unnamed;

public class MsgIdPlugin extends JsApiHandler {
    private static short msgIdSeq;

    private static synchronized long nextMsgId() {
        // The counter is a short, so it wraps past 32767 to a negative value. The 0xffff mask
        // turns that into 0..65535. For example, second 1000 with counter 5 gives
        // 0x5700000003E80005.
        return 0x5700000000000000L | (long) (System.currentTimeMillis() / 1000L) << 16 & 0xffffffffffffffffL | (long) (msgIdSeq++) & 0xffffL;
    }

    private synchronized void sendMsgId(CallbackContext callbackContext) {
        CallResult result = new CallResult();
        result.addData("msgId", String.valueOf(nextMsgId()));
        if (callbackContext != null) {
            callbackContext.success(result);
        }
    }

    @Override
    public final boolean execute(String action, String params, CallbackContext callback) {
        if ("getMsgId".equals(action)) {
            sendMsgId(callback);
            return true;
        }
        return false;
    }
}
