package unnamed;

/**
 * Reply of retrieve_data: data.value is the stored string, null when none.
 */
public class ValueResponse extends BaseResponse<ValueResponse.Data> {
    public static class Data {
        public String value;
    }
}
