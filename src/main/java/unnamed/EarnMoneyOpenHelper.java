/*
 * Open helper for the app database. On a schema upgrade it hands the coin, lucky card and check-in
 * record tables to MigrationHelper, and supplies callbacks that drop and recreate all tables
 * through EarnMoneyDaoMaster.
 */
package unnamed;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.talrarel.earnmoney.db.greendao.CheckInRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.LuckyCardRecordEntityDao;

import org.greenrobot.greendao.database.Database;

public final class EarnMoneyOpenHelper extends EarnMoneyDaoMaster.OpenHelper {
  public EarnMoneyOpenHelper(Context context, String name){
    super(context, name);
  }

  @Override
  public final void onUpgrade(Database db, int oldVersion, int newVersion){
    // oldVersion and newVersion are not consulted, so every upgrade runs this same migration.
    MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
      @Override
      public final void onCreateAllTables(Database database) {
        EarnMoneyDaoMaster.createAllTables(database);
      }

      @Override
      public final void onDropAllTables(Database database) {
        EarnMoneyDaoMaster.dropAllTables(database);
      }
    }, CoinRecordEntityDao.class, LuckyCardRecordEntityDao.class, CheckInRecordEntityDao.class);
  }
}
