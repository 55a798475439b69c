/*
 * data.records lists the user's withdrawals, each read into a WithdrawRecord.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Reply of withdraw get_info.
 */
public class WithdrawRecordResponse extends BaseResponse<WithdrawRecordResponse.Data> {
    public static class Data {
        public ArrayList<WithdrawRecord> records;
    }
}
