// Stand-in for Realm's schema of one class during a migration: field changes are applied to the stored rows.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

public class RealmObjectSchema {
    private final JsonArray rows;
    private final String className;

    RealmObjectSchema(JsonArray rows, String className) {
        this.rows = rows;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /** Gives every stored row the field's default: 0/false for primitives and REQUIRED fields, "" for REQUIRED strings. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        boolean required = fieldType.isPrimitive() || Arrays.asList(attributes).contains(FieldAttribute.REQUIRED);
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            if (o.has(fieldName) || !required) continue;
            if (fieldType == String.class) o.addProperty(fieldName, "");
            else if (fieldType == boolean.class || fieldType == Boolean.class) o.addProperty(fieldName, false);
            else o.addProperty(fieldName, 0);
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (JsonElement row : rows) row.getAsJsonObject().remove(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            JsonElement value = o.remove(currentFieldName);
            if (value != null) o.add(newFieldName, value);
        }
        return this;
    }
}
