package drink.water.keep.health;

import android.app.Application;

import unnamed.AppManager;

/**
 * The app's Application: runs the start-up in AppManager.init.
 */
public class WaterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getInstance().init(this);
    }
}
