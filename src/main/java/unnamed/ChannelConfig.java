/*
 * Works out the app's distribution channel name at startup and maps it to per-channel settings.
 * init reads a key-value map from the installed APK through ChannelReader and stores its channel
 * entry in the static channel field. When no channel entry is found, init uses a fixed default
 * that is also a key in the table. getCurrentItem then looks up that name. channel stays dev until
 * init runs, or if init throws before assigning it.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *  渠道化条件，使用具体渠道
 *
 */
public final class ChannelConfig {
    public static String channel = "dev";

    /**
     * Keyed by channel name; every entry starts with code 0 and empty label and tag.
     */
    private static HashMap<String, ChannelItem> channelItems = new HashMap<>();
    static {
        channelItems.clear();
        channelItems.put("dev", new ChannelItem());
        channelItems.put("bytedance", new ChannelItem());
        channelItems.put("bytedance_in", new ChannelItem());
        channelItems.put("vivo", new ChannelItem());
        channelItems.put("yingyongbao", new ChannelItem());
        channelItems.put("oppo",new ChannelItem());
    }

    public static final class ChannelItem {
        public String code = "0";
        public String label = "";
        public String tag = "";
    }

    public static void init(Application myApp) {
        Log.e("ChannelCfg","init...");
        try {
            // Only whether this lookup throws matters here: a NameNotFoundException jumps to the
            // catch and leaves channel as it was.
            myApp.getPackageManager().getApplicationInfo(myApp.getPackageName(), PackageManager.GET_META_DATA);
            {
                //使用自定义的渠道
                String apkPath = ApkPathHelper.getApkPath(myApp);
                ChannelInfo channelInfo = null;
                if(!TextUtils.isEmpty(apkPath)){
                    Map<String,String> configMap = ChannelReader.readChannelMap(new File(apkPath));
                    if (configMap != null) {
                        String channelName = configMap.get("channel");
                        // The channel key is removed so the map passed to ChannelInfo holds only
                        // the remaining settings.
                        configMap.remove("channel");
                        channelInfo = new ChannelInfo(channelName, configMap);
                    }
                }
                String useChannel = null;
                if(channelInfo != null) {
                    useChannel = channelInfo.channel;
                }
                // A missing APK path, an unreadable map and an empty channel value all end in the
                // default.
                if (TextUtils.isEmpty(useChannel)) {
                    channel = "bytedance";
                    Log.e("ChannelCfg","get channel failed, use default: " + channel);
                } else {
                    Log.e("ChannelCfg","current channel is " + useChannel);
                    channel = useChannel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ChannelItem getCurrentItem() {
        // Returns null for any channel name not in the table, so callers must handle null.
        ChannelItem result = channelItems.get(channel);
        Log.e("ChannelCfg","find current channel item " + result);
        return result;
    }
}
