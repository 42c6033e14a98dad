package com.easemob.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK's HanziToPinyin (the SDK is not available). The callers only
 * use the first letter of a token's target, so each character gives one token whose target is
 * that letter: a common Chinese character (GB2312 level 1, whose codes run in pinyin order) gives
 * the capital initial of its pinyin, found from where each initial's codes start; any other
 * character is its own target.
 */
public class HanziToPinyin {

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    // GB2312 code of the first character for each initial, and the end of level 1.
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    public static class Token {

        public String target;
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /**
     * Here every character is its own token and null throws; the SDK merges runs of Latin letters
     * into one token and gives an empty list for null.
     */
    public List<Token> get(String input) {
        List<Token> tokens = new ArrayList<Token>();
        for (int i = 0; i < input.length(); i++) {
            Token token = new Token();
            token.target = input.substring(i, i + 1);
            byte[] gb = token.target.getBytes(Charset.forName("GBK"));
            int code = gb.length == 2 ? (gb[0] & 0xff) << 8 | gb[1] & 0xff : 0;
            for (int j = 0; j < INITIALS.length(); j++) {
                if (code >= STARTS[j] && code < STARTS[j + 1]) {
                    token.target = INITIALS.substring(j, j + 1);
                }
            }
            tokens.add(token);
        }
        return tokens;
    }
}
