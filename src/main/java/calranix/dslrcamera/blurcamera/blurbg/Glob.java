/*
 * Holds app-wide static state shared between screens: fixed names and strings, bitmaps, URIs,
 * indices and sizes, plus helpers for a font, a network check and SharedPreferences. The statics
 * live for the whole process and keep their values until some code reassigns them. Preferences go
 * to two separate files, one named by the app_name string resource and read and written with ints,
 * the other named by the package and holding booleans and ints.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.ArrayList;

public class Glob {
    public static String DSLRCamera = "DSLRCamera";
    public static String DSLRArt = "DSLRArt";
    public static String DSLRGallery = "DSLRGallery";


    public static String Edit_Folder_name = "DSLR Camera";
    public static String Edit_Folder_name1 = "DSLRCAM";

    public static String app_name = "DSLR Camera";
    public static String privacy_link = "https://samplestudio.example/";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.samplestudio.camera&hl=en";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String GSM_link = "http://samplestudio.example/service/storeGCM/sample_studio";

    /**
     * Static bitmaps stay referenced, and so stay in memory, until reassigned or set to null.
     */
    public static Bitmap bitmap = null;

    public static Bitmap finalBitmap=null;

    public static Bitmap bit=null;

    public static Uri testuri;

    public static Uri testUri;

    public static Bitmap final_picture=null;

    public static Bitmap picture=null;

    public static Bitmap bitmap1=null;

    public static int position=0;

    public static String final_pic_uri = null;

    public static boolean dialog = true;

    public static int appID = 1153;

    public static int indexI = 0;
    public static int indexJ = 0;

    public static int wid;
    public static int hei=0;

    public static int GalleryBitmapWidth;
    public static int GalleryBitmapHeight;


    public static String _url = null;


    /**
     * Raw ArrayList, so element types are not checked at compile time.
     */
    public static ArrayList temp = new ArrayList<>();
    public static int sticker = 0;


    public static boolean isFirstShape = true;

    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();



    /**
     * Loads the font from the assets root and builds a new Typeface on each call.
     */
    public static Typeface setFont(Context mContext) {
        return Typeface.createFromAsset(mContext.getAssets(), "JosefinSans-Regular.ttf");
    }

    /**
     * Stores an int, not a boolean, in the preferences file named by the app_name string;
     * getPrefBoolean reads it back as true when it is not 0. getBoolPref and getPref read a
     * different file named after the package, so they never see these values.
     */
    public static void setPrefBoolean(Context ctx, String prefKey, int prefValue) {
        SharedPreferences setPref = ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setPref.edit();
        editor.putInt(prefKey, prefValue);
        editor.apply();
    }


    /**
     * A null context gives false; a missing key reads as 0 and so as false, while a stored 2 reads
     * as true.
     */
    public static boolean getPrefBoolean(Context ctx, String key) {
        if (ctx != null) {
            SharedPreferences setPref = ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
            return setPref.getInt(key, 0) != 0;
        }
        return false;
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * A missing key gives false.
     */
    public static boolean getBoolPref(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * A missing key gives 1, unlike getPrefBoolean, which treats a missing key as 0.
     */
    public static int getPref(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getInt(key, 1);
    }

    /**
     * apply writes to disk in the background, but later reads in this process see the new value at
     * once.
     */
    public static void setBoolPref(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean(key, value);
        se.apply();
    }

    /**
     * Writes to the package-named file, not the one getPrefBoolean reads.
     */
    public static void setPref(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putInt(key, value);
        se.apply();
    }



}
