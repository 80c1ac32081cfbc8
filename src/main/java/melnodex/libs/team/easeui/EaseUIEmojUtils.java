/*
 * Maps bracketed text codes such as "[:D]" to drawable resources and turns those codes inside a
 * string into inline images. A single instance is created lazily and reused. The constructor fills
 * the code-to-drawable map once. getEmojis lists the 35 selectable codes in a fixed order for the
 * picker grid. text() reads the map to place an ImageSpan over each code it finds.
 */
package melnodex.libs.team.easeui;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import melnodex.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @function 文字表情管理类
 */
public class EaseUIEmojUtils {
    /**
     * Code-to-drawable lookup read by text(): the 35 emoji codes plus the delete key, 36 entries
     * in all, filled only in the constructor.
     */
    private Map<String, Integer> mMaps = new HashMap<>();

    /**
     * Public so the pager can append it as the last cell of each grid page. It is kept out of
     * getEmojis, so it is never offered as a selectable emoji.
     */
    public static final String EE_DELETE = "easeui_emoji_delete_icon";
    /**
     * Several codes contain regex metacharacters such as "(", ")", "*", "|", "$", "^" and "+",
     * which is why text() quotes each key before matching.
     */
    private static final String EE_1 = "[):]";
    private static final String EE_2 = "[:D]";
    private static final String EE_3 = "[;)]";
    private static final String EE_4 = "[:-o]";
    private static final String EE_5 = "[:p]";
    private static final String EE_6 = "[(H)]";
    private static final String EE_7 = "[:@]";
    private static final String EE_8 = "[:s]";
    private static final String EE_9 = "[:$]";
    private static final String EE_10 = "[:(]";
    private static final String EE_11 = "[:'(]";
    private static final String EE_12 = "[:|]";
    private static final String EE_13 = "[(a)]";
    private static final String EE_14 = "[8o|]";
    private static final String EE_15 = "[8-|]";
    private static final String EE_16 = "[+o(]";
    private static final String EE_17 = "[<o)]";
    private static final String EE_18 = "[|-)]";
    private static final String EE_19 = "[*-)]";
    private static final String EE_20 = "[:-#]";
    private static final String EE_21 = "[:-*]";
    private static final String EE_22 = "[^o)]";
    private static final String EE_23 = "[8-)]";
    private static final String EE_24 = "[(|)]";
    private static final String EE_25 = "[(u)]";
    private static final String EE_26 = "[(S)]";
    private static final String EE_27 = "[(*)]";
    private static final String EE_28 = "[(#)]";
    private static final String EE_29 = "[(R)]";
    private static final String EE_30 = "[({)]";
    private static final String EE_31 = "[(})]";
    private static final String EE_32 = "[(k)]";
    private static final String EE_33 = "[(F)]";
    private static final String EE_34 = "[(W)]";
    private static final String EE_35 = "[(D)]";


    /**
     * Private, so getInstance is the only way in. Each key here must be the same string getEmojis
     * returns, or a picked code will never turn into an image in text().
     */
    private EaseUIEmojUtils() {
        mMaps.put(EE_1, R.drawable.ee_1);
        mMaps.put(EE_2, R.drawable.ee_2);
        mMaps.put(EE_3, R.drawable.ee_3);
        mMaps.put(EE_4, R.drawable.ee_4);
        mMaps.put(EE_5, R.drawable.ee_5);
        mMaps.put(EE_6, R.drawable.ee_6);
        mMaps.put(EE_7, R.drawable.ee_7);
        mMaps.put(EE_8, R.drawable.ee_8);
        mMaps.put(EE_9, R.drawable.ee_9);
        mMaps.put(EE_10, R.drawable.ee_10);
        mMaps.put(EE_11, R.drawable.ee_11);
        mMaps.put(EE_12, R.drawable.ee_12);
        mMaps.put(EE_13, R.drawable.ee_13);
        mMaps.put(EE_14, R.drawable.ee_14);
        mMaps.put(EE_15, R.drawable.ee_15);
        mMaps.put(EE_16, R.drawable.ee_16);
        mMaps.put(EE_17, R.drawable.ee_17);
        mMaps.put(EE_18, R.drawable.ee_18);
        mMaps.put(EE_19, R.drawable.ee_19);
        mMaps.put(EE_20, R.drawable.ee_20);
        mMaps.put(EE_21, R.drawable.ee_21);
        mMaps.put(EE_22, R.drawable.ee_22);
        mMaps.put(EE_23, R.drawable.ee_23);
        mMaps.put(EE_24, R.drawable.ee_24);
        mMaps.put(EE_25, R.drawable.ee_25);
        mMaps.put(EE_26, R.drawable.ee_26);
        mMaps.put(EE_27, R.drawable.ee_27);
        mMaps.put(EE_28, R.drawable.ee_28);
        mMaps.put(EE_29, R.drawable.ee_29);
        mMaps.put(EE_30, R.drawable.ee_30);
        mMaps.put(EE_31, R.drawable.ee_31);
        mMaps.put(EE_32, R.drawable.ee_32);
        mMaps.put(EE_33, R.drawable.ee_33);
        mMaps.put(EE_34, R.drawable.ee_34);
        mMaps.put(EE_35, R.drawable.ee_35);
        mMaps.put(EE_DELETE, R.drawable.bg_version_cancel_normal);
    }

    private static EaseUIEmojUtils instance;

    /**
     * Builds the instance on the first call and returns that same object afterwards, so the map is
     * filled only once.
     */
    public static EaseUIEmojUtils getInstance() {
        if (instance == null) {
            instance = new EaseUIEmojUtils();
        }
        return instance;
    }

    /**
     * Returns a new list on every call, so callers may change it freely. The order EE_1 to EE_35
     * fixes each emoji's position in the pager grid. The delete key is not included.
     */
    public List<String> getEmojis() {
        List<String> mList = new ArrayList<>();
        mList.add(EE_1);
        mList.add(EE_2);
        mList.add(EE_3);
        mList.add(EE_4);
        mList.add(EE_5);
        mList.add(EE_6);
        mList.add(EE_7);
        mList.add(EE_8);
        mList.add(EE_9);
        mList.add(EE_10);
        mList.add(EE_11);
        mList.add(EE_12);
        mList.add(EE_13);
        mList.add(EE_14);
        mList.add(EE_15);
        mList.add(EE_16);
        mList.add(EE_17);
        mList.add(EE_18);
        mList.add(EE_19);
        mList.add(EE_20);
        mList.add(EE_21);
        mList.add(EE_22);
        mList.add(EE_23);
        mList.add(EE_24);
        mList.add(EE_25);
        mList.add(EE_26);
        mList.add(EE_27);
        mList.add(EE_28);
        mList.add(EE_29);
        mList.add(EE_30);
        mList.add(EE_31);
        mList.add(EE_32);
        mList.add(EE_33);
        mList.add(EE_34);
        mList.add(EE_35);
        return mList;
    }

    /**
     * Wraps the text in a new Spannable and searches it for every map key in turn, giving each
     * match an ImageSpan of that key's drawable. Because HashMap iteration order is unspecified,
     * which code is applied first, and so which one wins where matches overlap, is not fixed.
     */
    public Spannable text(Context context, String text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        for (Map.Entry<String, Integer> entry : mMaps.entrySet()) {
            // Pattern.quote makes the key match literally. Without it, "[:$]" would be read as a
            // character class and match a single character.
            Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
            while (matcher.find()) {
                boolean isChanged = true;
                // Checks image spans already placed over this range by earlier keys before adding
                // a new one.
                ImageSpan[] imageSpans = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
                for (ImageSpan span : imageSpans) {
                    // An existing span that starts before or ends after this match covers a wider
                    // code, so it is kept and this match is skipped. Spans lying wholly inside the
                    // match are removed so the new image replaces them.
                    if (spannable.getSpanStart(span) < matcher.start() || spannable.getSpanEnd(span) > matcher.end()) {
                        isChanged = false;
                        break;
                    } else {
                        spannable.removeSpan(span);
                    }
                }
                if (isChanged) {
                    ImageSpan imageSpan = new ImageSpan(context, entry.getValue());
                    // Exclusive-exclusive flags stop text inserted right at either edge from being
                    // absorbed into the image span.
                    spannable.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

}
