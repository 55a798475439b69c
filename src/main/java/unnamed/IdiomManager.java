/*
 * Eagerly created singleton that parses one of two raw JSON resources into IdiomData, chosen by
 * the stored correct-answer count. Each parsed result is cached after first use. From it the class
 * serves a random answer, an eight-item option list that contains the answer, and two hint idioms
 * containing a keyword.
 */
package unnamed;

import drink.water.keep.health.R;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class IdiomManager {

    private static final String TAG = "bha";
    private static final IdiomManager INSTANCE = new IdiomManager();
    /**
     * Both caches live for the process and are never reloaded; switching difficulty just starts
     * reading the other cache.
     */
    private IdiomData easyIdioms;
    private IdiomData hardIdioms;

    public static IdiomManager getInstance() {
        return INSTANCE;
    }

    private IdiomManager() {

    }

    private IdiomData loadIdiomData(Context context) {
        String jsonData;
        int correctCount = PrefsUtils.getInt("idiom_correct_times", 0);
        // The threshold is strict: a count of 20 still reads the easy file, while 21 switches to
        // the hard one.
        if (correctCount > 20) {
            if (hardIdioms == null) {
                jsonData = readRawResource(R.raw.guessidioms, context);
                // An empty read returns null without caching, so the next call tries the resource
                // again.
                if (TextUtils.isEmpty(jsonData)) {
                    return null;
                }
                hardIdioms = JsonUtils.fromJson(jsonData, IdiomData.class);
            }
            return hardIdioms;
        } else {
            if (easyIdioms == null) {
                jsonData = readRawResource(R.raw.chengyu_easy, context);
                if (TextUtils.isEmpty(jsonData)) {
                    return null;
                }
                easyIdioms = JsonUtils.fromJson(jsonData, IdiomData.class);
            }
            return easyIdioms;
        }
    }

    /**
     * Joins lines with no separator between them, because readLine drops line breaks. An exception
     * mid-read is printed, and whatever text was already read is returned, possibly empty.
     */
    private static String readRawResource(int resourceId, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = context.getResources().openRawResource(resourceId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public final String getRandomAnswer(Context context) {
        IdiomData idiomData = loadIdiomData(context);
        if (idiomData == null) {
            return null;
        }
        return RandomUtils.randomElement(idiomData.anwsers);
    }

    public final List<String> getOptions(String answer, Context context) {
        IdiomData idiomData = loadIdiomData(context);
        // Requires at least eight answers, because the result holds seven distractors plus the
        // answer.
        if (idiomData == null || idiomData.anwsers == null || idiomData.anwsers.size() < 8) {
            return null;
        }
        if (TextUtils.isEmpty(answer)) {
            return null;
        }

        List<String> options = new ArrayList<>();
        // Draws random answers, skipping the target and repeats, until seven distinct distractors
        // exist. The answer is then inserted at the index randomUpTo(7) returns, giving eight
        // entries; for example, index 0 puts the answer first.
        while (true) {
            String option = RandomUtils.randomElement(idiomData.anwsers);
            if (!option.equals(answer)) {
                if (!options.contains(option)) {
                    options.add(option);
                    if (options.size() >= 7) {
                        int insertAt = RandomUtils.randomUpTo(7);
                        options.add(insertAt, answer);
                        return options;
                    }
                }
            }
        }
    }

    /**
     * Returns two idioms containing the keyword, taken from consecutive positions in the match
     * list, or null when fewer than two match.
     */
    public final List<String> getHintChoices(Context context, String keyword) {
        IdiomData idiomData = loadIdiomData(context);
        if (TextUtils.isEmpty(keyword) || idiomData == null || idiomData.list == null) {
            return null;
        }
        if (idiomData.list.size() < 2) {
            return null;
        }
        List<String> matchedIdioms = new ArrayList<>();
        String lastMatched = "";
        for (String idiom : idiomData.list) {
            if (idiom.contains(keyword)) {
                // lastMatched is set only once, to the first match. Later copies of that first
                // idiom are skipped, while repeats of any other idiom are kept.
                if (!idiom.equals(lastMatched)) {
                    matchedIdioms.add(idiom);
                    if (TextUtils.isEmpty(lastMatched)) {
                        lastMatched = idiom;
                    }
                }
            }
        }

        if (matchedIdioms.size() < 2) {
            return null;
        }

        int index = RandomUtils.randomUpTo(matchedIdioms.size() - 1);
        List<String> result = new ArrayList<>();
        result.add(matchedIdioms.get(index));
        // The modulo wraps to element 0 when index is the last position; for example, with three
        // matches and index 2, the hints are elements 2 and 0.
        result.add(matchedIdioms.get((index + 1) % matchedIdioms.size()));
        return result;
    }
}
