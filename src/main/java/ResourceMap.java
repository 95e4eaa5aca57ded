/**
 * Where the About screen's resources are for each language.
 */
public final class ResourceMap {
    private static final ResourceMap INSTANCE = new ResourceMap();

    private ResourceMap() {
    }

    public static String getTagline() {
        // Reads key tagline of group about; when the text file lacks it, the key "tagline" itself
        // is returned.
        return Resources.getInstance().getString("about", "tagline");
    }

    public static ResourceMap getInstance() {
        return INSTANCE;
    }

    public String getLogoPath(int language) {
        // language indexes Resources.LANGUAGES, so 0 gives /media/logo_en.png.
        return "/media/logo_" + Resources.LANGUAGES[language] + ".png";
    }
}
