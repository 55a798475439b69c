/*
 * Builds tag and key strings, reports a collected prize to the backend, and opens the chip screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.talrarel.earnmoney.huodong.activitySecond.activity.ActivityChip;

import java.util.HashMap;

public final class ActivityUtils {
    /**
     * Example: ("A", "B") gives "FRAGMENT_A_B".
     */
    public static String fragmentTag(String tag1, String tag2) {
        return "FRAGMENT_" + tag1 + "_" + tag2;
    }

    public static String joinKey(String k1, String k2) {
        return k1 + "_" + k2;
    }

    /**
     * Sends prize_id as actId + "_" + awardId (for example "a1_3"), plus user_id and the common
     * parameters. It goes to the host from remote config key ap_host_url, which falls back to a
     * built-in default. ResultTagAdapter handles the reply.
     */
    public static void reportCollectPrize(String actId,String awardId) {
        ApiClient apiClient = ApiClient.getInstance();
        Context context = AppManager.getInstance().context;
        String prizeId = actId+"_"+ awardId;
        HashMap<String, String> params = new HashMap<>();
        params.put("prize_id", prizeId);
        params.put("user_id", apiClient.userId);
        HashMap commonParams = apiClient.addCommonParams(context, params);
        HttpManager.getInstance().request(RemoteConfig.getInstance().getConfig("ap_host_url", "https://api.app-backend.example")+"/activity/api/v1/report_collect_prize", commonParams, new ResultTagAdapter(apiClient));
    }

    public static void openChipActivity(Context context){
        Intent intent = new Intent(context, ActivityChip.class);
        context.startActivity(intent);
    }
}
