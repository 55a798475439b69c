/*
 * Stores the award list as one JSON text column and rebuilds it with Gson. Both a null list and an
 * empty list are stored as null, so an empty list reads back as null.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 将奖项列表转为数据库存储
 */
public final class AwardListConverter implements PropertyConverter {

    public final List<AwardItem> parseAwards(String value) {
        if (value == null) {
            return null;
        }
        // A TypeToken keeps the List<AwardItem> element type, which erasure would otherwise lose,
        // so Gson builds AwardItem objects.
        Type awardListType = new TypeToken<List<AwardItem>>() {
        }.getType();
        return (List<AwardItem>) new Gson().fromJson(value, awardListType);
    }

    public static String toJson(List<AwardItem> items) {
        if (items == null || items.size() == 0) {//数据库中不存储空
            return null;
        }
        return new Gson().toJson(items);
    }

    @Override
    public final Object convertToDatabaseValue(Object entityProperty) {
        return toJson((List<AwardItem>) entityProperty);
    }

    @Override
    public final Object convertToEntityProperty(Object databaseValue) {
        return parseAwards((String) databaseValue);
    }
}
