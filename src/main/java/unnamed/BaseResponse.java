package unnamed;

/**
 * The backend's reply envelope {code, message, data}; code 0 is success. The static helpers accept
 * null (a body that did not parse).
 */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;

    public static boolean isSuccess(BaseResponse response) {
        return response != null && response.code == 0;
    }

    /** -1 when there is no response, as for a transport error. */
    public static int getCode(BaseResponse response) {
        return response == null ? -1 : response.code;
    }

    public static String getMessage(BaseResponse response) {
        return response == null ? null : response.message;
    }
}
