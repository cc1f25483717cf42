// Stand-in for Realm's schema of one class during a migration: field changes are applied to the stored rows.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class RealmObjectSchema {
    private final JsonArray rows;

    RealmObjectSchema(JsonArray rows) {
        this.rows = rows;
    }

    /** Gives every stored row the field's default: 0/false for primitives, none (null) for objects. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (!fieldType.isPrimitive()) return this;
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            // Realm throws when the field already exists; this stub skips the row.
            if (o.has(fieldName)) continue;
            if (fieldType == boolean.class) o.addProperty(fieldName, false);
            else o.addProperty(fieldName, 0);
        }
        return this;
    }
}
