/*
 * Keeps one shared ActivityRepository over the greenDAO ActivitysInfoDao, taken from
 * DatabaseManager's session when the repository is first built. It saves activities by
 * insert-or-replace and finds one by its act time.
 */
package unnamed;

import com.talrarel.earnmoney.db.greendao.ActivitysInfoDao;

import java.util.List;

/**
 * 活动数据仓库（增删查改都由该类对外提供）
 */
public final class ActivityRepository {

    private static volatile ActivityRepository instance = null;

    private EarnMoneyDaoSession daoSession;

    public ActivitysInfoDao dao;

    /**
     * Double-checked lazy creation. The volatile field lets a thread that sees a non-null instance
     * also see it fully built.
     */
    public static ActivityRepository getInstance() {
        if (instance == null) {
            synchronized (CoinRecordManager.class) {
                if (instance == null) {
                    instance = new ActivityRepository();
                }
            }
        }
        return instance;
    }

    private ActivityRepository() {
        daoSession = DatabaseManager.getInstance().daoSession;
        dao = daoSession.activitysInfoDao;
    }

    public final void save(ActivityInfo info) {
        dao.insertOrReplace(info);
    }

    /**
     * Returns the first row whose times column equals actTime, or null when none matches.
     */
    public final ActivityInfo findByActTime(long actTime) {
        List<ActivityInfo> infos = dao.queryBuilder().where(ActivitysInfoDao.Properties.times.eq(actTime)).list();
        if(infos!=null&&infos.size()>0){
            return infos.get(0);
        }
        return null;
    }
}
