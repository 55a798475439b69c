package unnamed;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.List;

/**
 * 服务器获取到的活动
 */
public class ActivityInfo {

    @Id(autoincrement = true)
    public Long dbId;

    //活动开始时间
    @SerializedName("act_time")
    public long actTime;
    //活动名称
    @SerializedName("act_name")
    public String actName;
    //升级活动名称
    @SerializedName("up_act_name")
    public String upActName;
    //广告配置
    @SerializedName("ads")
    @Convert(columnType = String.class, converter = AdsConfigConverter.class)
    public AdsConfig ads;
    //一、二阶段分隔阈值
    @SerializedName("coin_stage")
    public int coinStage;
    //一次活动中，获得几个碎片才能兑换
    @SerializedName("chip_num")
    public int chipNum;
    //活动id
    @SerializedName("act_id")
    public String actId;
    //本次活动的奖项
    @SerializedName("awardsList")
    @Convert(columnType = String.class, converter = AwardListConverter.class)
    public List<AwardItem> awards;
    //活动奖品规则
    @SerializedName("awardsRule")
    @Convert(columnType = String.class, converter = AwardRulesConverter.class)
    public AwardRules awardRules;

    @Generated(hash = 749557852)
    public ActivityInfo(Long dbId, long actTime, String actName, String upActName,
                        AdsConfig ads, int coinStage, int chipNum, String actId,
                        List<AwardItem> awards, AwardRules awardRules) {
        this.dbId = dbId;
        this.actTime = actTime;
        this.actName = actName;
        this.upActName = upActName;
        this.ads = ads;
        this.coinStage = coinStage;
        this.chipNum = chipNum;
        this.actId = actId;
        this.awards = awards;
        this.awardRules = awardRules;
    }

    @Generated(hash = 2131394806)
    public ActivityInfo() {
    }
}
