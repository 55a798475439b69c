/*
 * Lazily created singleton that opens the writable database "EM_DB" through EarnMoneyOpenHelper
 * and exposes one shared DAO session built on it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private static volatile DatabaseManager instance;
  private SQLiteDatabase database;
  private EarnMoneyDaoMaster daoMaster;
  public EarnMoneyDaoSession daoSession;

  private DatabaseManager(){
    super();
    this.database = new EarnMoneyOpenHelper(AppManager.getInstance().context, "EM_DB").getWritableDatabase();
    this.daoMaster = new EarnMoneyDaoMaster(this.database);
    this.daoSession = this.daoMaster.newDaoSession();
  }

  public static DatabaseManager getInstance() {
    if (instance == null) {
      synchronized (DatabaseManager.class) {
        if (instance == null) {
          instance = new DatabaseManager();
        }
      }
    }
    return instance;
  }
}
