/*
 * Checks string helpers. Lookups go through a key or a normalized name, normalization folds
 * accented vowels and drops punctuation and spaces, and icon codes turn into characters shown in
 * the web font. The tests read the application's string resources, so the expected texts depend on
 * them.
 */
package it.backstage.backstage;

import android.content.Context;
import android.widget.TextView;

import com.zentetix.miacore.core.FontManager;
import com.zentetix.miacore.utils.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

public class StringUtilsTest extends AppCase {

    @Test
    public void localizesThroughKeysAndNormalizedNames() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Welcome backstage", StringUtils.localizeRaw(context, "Welcome"));
        // For Welcome, localize gives the key name while localizeRaw gives its text.
        assertEquals("welcome_message", StringUtils.localize(context, "Welcome"));
        assertEquals("Loading…", StringUtils.localizeRaw(context, "Loading"));
        // For Loading, both helpers give the same text.
        assertEquals("Loading…", StringUtils.localize(context, "Loading"));
        assertEquals("Nowhere", StringUtils.localizeRaw(context, "Nowhere"));
        // A name with no entry comes back unchanged from both helpers.
        assertEquals("Nowhere", StringUtils.localize(context, "Nowhere"));
    }

    @Test
    public void normalizationFoldsAccentedVowels() {
        // Letters are lower-cased and accents dropped; commas, spaces and marks are removed.
        assertEquals("peroecosi", StringUtils.normalizeForLocalization("Però, è così!"));
        assertEquals("siono", StringUtils.normalizeForLocalization("Sí o nó"));
    }

    @Test
    public void gliphyGivesTheIconCharacterInTheWebFont() {
        // The hex code becomes the single character at that code point; null gives null.
        assertEquals("\uf015", StringUtils.gliphy("f015").toString());
        assertNull(StringUtils.gliphy(null));
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        StringUtils.gliphyView(view);
        assertSame(FontManager.getInstance(view.getContext()).getFont("webFont.ttf"), view.getTypeface());
        // A null view is accepted without throwing.
        StringUtils.gliphyView(null);
    }
}
