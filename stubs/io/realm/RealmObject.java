// Stand-in for Realm's model base class: a stored object knows its store (a field not serialised).
package io.realm;

public abstract class RealmObject {
    transient RealmStore realmStore;
}
