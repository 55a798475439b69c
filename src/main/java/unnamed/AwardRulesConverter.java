/*
 * Stores an AwardRules as a JSON text column through greenDAO and rebuilds it with Gson. A null on
 * either side maps to null.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public final class AwardRulesConverter implements PropertyConverter {

    /**
     * A null column gives null awardRules. Readers such as AwardResolver and LuckyUserAdapter then
     * fail on field access.
     */
    public final AwardRules parseRules(String value) {
        if (value == null) {
            return null;
        }
        Type type = new TypeToken<AwardRules>() {
        }.getType();
        return (AwardRules) new Gson().fromJson(value, type);
    }

    /**
     * Static, so other code can serialise rules the same way without a converter instance.
     */
    public static String toJson(AwardRules item) {
        if (item == null) {
            return null;
        }
        return new Gson().toJson(item);
    }

    @Override
    public final Object convertToDatabaseValue(Object entityProperty) {
        return toJson((AwardRules) entityProperty);
    }

    @Override
    public final Object convertToEntityProperty(Object databaseValue) {
        return parseRules((String) databaseValue);
    }

}
