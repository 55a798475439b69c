/*
 * greenDAO session that builds one DAO per table from the master's config map and registers each
 * DAO under its entity class. Generic session calls such as insert or load are then routed to the
 * DAO for the entity's class. Only the award, activity and coin DAOs are public fields; the others
 * are reached only through those class-based calls.
 */
package unnamed;

import com.talrarel.earnmoney.db.greendao.ActivitysInfoDao;
import com.talrarel.earnmoney.db.greendao.AwardRecordDao;
import com.talrarel.earnmoney.db.greendao.CheckInRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.LuckyCardRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.StepCountEntityDao;
import com.talrarel.earnmoney.db.greendao.StepRecordEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class EarnMoneyDaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each carries its own identity scope.
     */
    private final DaoConfig awardRecordConfig;
    private final DaoConfig activitysInfoConfig;
    private final DaoConfig stepRecordEntityConfig;
    private final DaoConfig checkInRecordEntityConfig;
    private final DaoConfig coinRecordEntityConfig;
    private final DaoConfig luckyCardRecordEntityConfig;
    private final DaoConfig stepCountEntityConfig;

    /**
     * Public DAO fields are read directly, for example CoinRecordManager takes
     * coinRecordEntityDao.
     */
    public final AwardRecordDao awardRecordDao;
    public final ActivitysInfoDao activitysInfoDao;
    private final StepRecordEntityDao stepRecordEntityDao;
    private final CheckInRecordEntityDao checkInRecordEntityDao;
    public final CoinRecordEntityDao coinRecordEntityDao;
    private final LuckyCardRecordEntityDao luckyCardRecordEntityDao;
    private final StepCountEntityDao stepCountEntityDao;

    public EarnMoneyDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the master's shared config untouched, so each
        // session gets its own entity cache of the requested type.
        awardRecordConfig = daoConfigMap.get(AwardRecordDao.class).clone();
        awardRecordConfig.initIdentityScope(type);

        activitysInfoConfig = daoConfigMap.get(ActivitysInfoDao.class).clone();
        activitysInfoConfig.initIdentityScope(type);

        stepRecordEntityConfig = daoConfigMap.get(StepRecordEntityDao.class).clone();
        stepRecordEntityConfig.initIdentityScope(type);

        checkInRecordEntityConfig = daoConfigMap.get(CheckInRecordEntityDao.class).clone();
        checkInRecordEntityConfig.initIdentityScope(type);

        coinRecordEntityConfig = daoConfigMap.get(CoinRecordEntityDao.class).clone();
        coinRecordEntityConfig.initIdentityScope(type);

        luckyCardRecordEntityConfig = daoConfigMap.get(LuckyCardRecordEntityDao.class).clone();
        luckyCardRecordEntityConfig.initIdentityScope(type);

        stepCountEntityConfig = daoConfigMap.get(StepCountEntityDao.class).clone();
        stepCountEntityConfig.initIdentityScope(type);

        // Each DAO must be built after its config is cloned and scoped, since its constructor
        // takes that config together with this session.
        awardRecordDao = new AwardRecordDao(awardRecordConfig, this);
        activitysInfoDao = new ActivitysInfoDao(activitysInfoConfig, this);
        stepRecordEntityDao = new StepRecordEntityDao(stepRecordEntityConfig, this);
        checkInRecordEntityDao = new CheckInRecordEntityDao(checkInRecordEntityConfig, this);
        coinRecordEntityDao = new CoinRecordEntityDao(coinRecordEntityConfig, this);
        luckyCardRecordEntityDao = new LuckyCardRecordEntityDao(luckyCardRecordEntityConfig, this);
        stepCountEntityDao = new StepCountEntityDao(stepCountEntityConfig, this);

        // Keys are entity classes; a DAO registered under the wrong class would send session calls
        // for that entity to the wrong table.
        registerDao(AwardRecord.class, awardRecordDao);
        // The entity class ActivityInfo is deliberately paired with ActivitysInfoDao; the two
        // names differ but form this mapping.
        registerDao(ActivityInfo.class, activitysInfoDao);
        registerDao(StepRecordEntity.class, stepRecordEntityDao);
        registerDao(CheckInRecordEntity.class, checkInRecordEntityDao);
        registerDao(CoinRecordEntity.class, coinRecordEntityDao);
        registerDao(LuckyCardRecordEntity.class, luckyCardRecordEntityDao);
        registerDao(StepCountEntity.class, stepCountEntityDao);
    }

}
