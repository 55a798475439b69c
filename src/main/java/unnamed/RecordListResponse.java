package unnamed;

import java.util.List;

/**
 * Reply of mission query: the mission's records of the asked days.
 */
public class RecordListResponse extends BaseResponse<RecordListResponse.Data> {
    public static class Data {
        public List<Object> records;
    }
}
