package unnamed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Builds the backend request: a form POST (application/x-www-form-urlencoded) of the params. A
 * null value cannot be sent in a form and is left out.
 */
final class RequestBuilder {
    static Request build(String url, HashMap<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
