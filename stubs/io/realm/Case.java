// Stand-in for Realm's string-comparison case option of a query.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
