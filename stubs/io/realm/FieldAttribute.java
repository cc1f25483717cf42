// Stand-in for Realm's attributes of a field added by a migration (REQUIRED gives non-null defaults).
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
