// Stand-in for Realm's sort order of a query.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
