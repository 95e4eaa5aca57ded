/*
 * Loads the text file of the phone's language once, on the first getInstance, into a table keyed
 * by group.key, and answers lookups from it. The language is picked by matching the
 * microedition.locale property against LANGUAGES. getString falls back to the bare key when no
 * text exists.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The texts of the phone's language, read from /text/LANGUAGE.txt: lines of group.key=text.
 */
public final class Resources {
    static final String[] LANGUAGES = {"en"};
    private static Resources instance;
    private final int language;
    private final Hashtable texts = new Hashtable();

    private Resources() {
        String locale = System.getProperty("microedition.locale");
        int found = 0;
        // Prefix match, so a locale such as "en-US" picks "en". A later entry wins when several
        // match, and a null locale keeps index 0.
        for (int i = 0; locale != null && i < LANGUAGES.length; i++) {
            if (locale.startsWith(LANGUAGES[i])) {
                found = i;
            }
        }
        this.language = found;
        try {
            InputStream in = getClass().getResourceAsStream("/text/" + LANGUAGES[found] + ".txt");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole file is collected as bytes first so it can be decoded as UTF-8 in one
            // piece.
            for (int b = in.read(); b >= 0; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            String all = new String(bytes.toByteArray(), "UTF-8");
            for (int start = 0; start < all.length();) {
                int end = all.indexOf('\n', start);
                end = end < 0 ? all.length() : end;
                int equals = all.indexOf('=', start);
                // A line with no '=', or one that starts with '=', is skipped. The key ends at the
                // first '=' of the line, so the text after it may itself contain '='.
                if (equals > start && equals < end) {
                    this.texts.put(all.substring(start, equals), all.substring(equals + 1, end));
                }
                // Steps past the newline; on the last line end equals the length, so start passes
                // it and the loop ends.
                start = end + 1;
            }
        } catch (IOException e) {
            // Missing texts are shown by their keys.
        }
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized Resources getInstance() {
        if (instance == null) {
            instance = new Resources();
        }
        return instance;
    }

    /**
     * The index of the phone's language in LANGUAGES, the first one when it has none of them.
     */
    public int getLanguage() {
        return this.language;
    }

    public String getString(String group, String key) {
        String text = (String) this.texts.get(group + "." + key);
        return text != null ? text : key;
    }
}
