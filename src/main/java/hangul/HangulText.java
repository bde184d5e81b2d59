/*
 * Builds one regex piece per compatibility consonant at class load, so a search can match a typed
 * consonant against whole syllables as well as against the consonant itself.
 */
package hangul;

/**
 * Korean search helpers for the text highlighter: a query typed as a compatibility consonant
 * (U+3131 to U+314E) also matches every syllable that starts with that consonant.
 */
public final class HangulText {
    /** A shared builder, cleared by each caller before use. */
    public static final StringBuilder buffer = new StringBuilder();

    /** Initial consonants in syllable order; a syllable is 0xAC00 + (initial * 21 + vowel) * 28 + final. */
    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

    /** Regex text for each of the 30 compatibility consonants, indexed by code point - 0x3131. */
    public static final String[] compatJamo = new String[30];

    static {
        for (int i = 0; i < compatJamo.length; i++) {
            char jamo = (char) (0x3131 + i);
            int initial = INITIALS.indexOf(jamo);
            // Each initial spans 21 * 28 = 588 syllables. For ㄴ, at index 2, the class holds the
            // jamo plus 0xAC00 + 1176 to 0xAC00 + 1763; characters not found in INITIALS match
            // only themselves.
            compatJamo[i] = initial < 0 ? String.valueOf(jamo)
                    : "[" + jamo + (char) (0xAC00 + initial * 588) + "-" + (char) (0xAC00 + initial * 588 + 587) + "]";
        }
    }

    private HangulText() {
    }
}
