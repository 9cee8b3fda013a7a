package photoart.media;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for code that has no other.
 */
public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
