/*
 * Plain data record of one coin change, plus a lookup that turns a numeric source code into a
 * display label. CoinRecordManager uses that label as the analytics event name when it records
 * coins.
 */
package unnamed;

/**
 * Plain record of one coin change: a source code, an amount and a creation time string. The
 * no-argument constructor leaves id and createTime null.
 */
public class CoinRecordEntity {

    /**
     * Boxed, so the id can be absent; the no-argument constructor leaves it null.
     */
    public Long id;
    public int source;
    public int amount;
    public String createTime;

    public CoinRecordEntity() {

        // These assignments match the int defaults, so source 0 here falls to the default label in
        // describeSource.
        this.source = 0;
        this.amount = 0;
    }

    public CoinRecordEntity(Long id, int source, int amount, String createTime) {
        this.id = id;
        this.source = source;
        this.amount = amount;
        this.createTime = createTime;
    }

    /**
     * Maps a source code to its label through a switch; the cases are distinct, so their order
     * does not matter. The labels also serve as event names in CoinRecordManager.recordCoins, so
     * editing one renames that event.
     */
    public static String describeSource(int source) {
        switch (source) {
            // Codes 1 to 18 form one contiguous block.
            case 1:
                return "刮刮卡获取";
            case 2:
                return "刮刮卡额外奖励";
            case 3:
                return "步数兑换";
            case 4:
                return "签到获得";
            case 5:
                return "补签获得";
            case 6:
                return "连续签到奖励";
            case 7:
                return "喝水奖励";
            case 8:
                return "连续喝水奖励";
            case 9:
                return "大转盘奖励";
            case 10:
                return "大转盘连续4次激励奖励";
            case 11:
                return "大转盘连续8次激励奖励";
            case 12:
                return "大转盘连续12次激励奖励";
            case 13:
                return "大转盘连续16次激励奖励";
            case 14:
                return "大转盘连续20次激励奖励";
            case 15:
                return "大转盘大额金币激励奖励";
            case 16:
                return "观看广告视频";
            case 17:
                return "清理手机";
            case 18:
                return "分享微信好友";
            // Codes 100 to 104 form a second block.
            case 100:
                return "新手任务, 打开通知";
            case 101:
                return "新手任务, 阅读金币攻略";
            case 102:
                return "新手任务, 首次步数兑换金币";
            case 103:
                return "新手任务, 首次喝水打卡";
            case 104:
                return "新手任务, 看视频，得金币";
            // Codes 200 to 208 skip 205, so 205 falls to the default label.
            case 200:
                return "签到翻倍";
            case 201:
                return "步数兑换翻倍";
            case 202:
                return "喝水打卡翻倍";
            case 203:
                return "定时红包翻倍";
            case 204:
                return "大转盘翻倍奖励";
            case 206:
                return "随机红包翻倍";
            case 207:
                return "刮刮卡翻倍奖励";
            case 208:
                return "游戏翻倍奖励";
            // Codes 501 to 517 are contiguous; CoinRecordManager writes 505, 506, 516 and 517
            // through its named helpers.
            case 501:
                return "手机抽奖消耗";
            case 502:
                return "手机抽奖奖励";
            case 503:
                return "额外奖励";
            case 504:
                return "国庆有礼第二弹抽奖消耗";
            case 505:
                return "活动额外奖励";
            case 506:
                return "新人礼包";
            case 507:
                return "刮刮卡新人礼包";
            case 508:
                return "大转盘新人礼包";
            case 509:
                return "试用奖励";
            case 510:
                return "活动兑换扣除金币";
            case 511:
                return "每日限量下载任务";
            case 512:
                return "每日限量看视频任务";
            case 513:
                return "双11红包活动奖励";
            case 514:
                return "提现扣除金币";
            case 515:
                return "限时金币";
            case 516:
                return "成语答题奖励";
            case 517:
                return "福袋金币奖励";
            // Codes 300, 400 and 302 sit outside numeric order; 301 has no case and falls to
            // default.
            case 300:
                return "定时红包奖励";
            case 400:
                return "游戏奖励";
            case 302:
                return "随机红包";
            // Any unlisted code, including 0, negatives and gaps such as 205, gets this fallback
            // label.
            default:
                return "未知";
        }
    }


}
