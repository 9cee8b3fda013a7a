package calranix.dslrcamera.blurcamera.blurbg;

/**
 * Where the picture comes from (gallery, gallery11 or camera) and the album picked in the gallery.
 */
public class Util {
    public static boolean gallery;
    public static boolean gallery11;
    public static boolean camera;
    public static int imagePo;
    public static int AllP;
    public static int totalimg;
    public static int selected;
    public static String buckname1;
    public static String imgPath;
}
