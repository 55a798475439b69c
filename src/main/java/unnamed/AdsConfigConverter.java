/*
 * Stores an AdsConfig as a JSON text column through greenDAO and reads it back with Gson. A null
 * on either side maps to null.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 广告配置
 */
public final class AdsConfigConverter implements PropertyConverter {
    @Override
    public final Object convertToDatabaseValue(Object entityProperty) {
        return toJson((AdsConfig) entityProperty);
    }

    @Override
    public final Object convertToEntityProperty(Object databaseValue) {
        return parseAds((String) databaseValue);
    }

    public final AdsConfig parseAds(String value) {
        if (value == null) {
            return null;
        }
        Type type = new TypeToken<AdsConfig>() {
        }.getType();
        return (AdsConfig) new Gson().fromJson(value, type);
    }

    /**
     * Static, so other code can serialise an AdsConfig the same way without a converter instance.
     */
    public static String toJson(AdsConfig item) {
        if (item == null) {
            return null;
        }
        return new Gson().toJson(item);
    }
}
