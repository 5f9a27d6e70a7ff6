/*
 * Stand-in for Realm's query (see Realm): finds the stored objects of one class, in the order they
 * were stored.
 */
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> objects;
    private final Class<E> clazz;

    RealmQuery(List<RealmObject> objects, Class<E> clazz) {
        this.objects = objects;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(objects);
        for (RealmObject object : objects) {
            if (clazz.isInstance(object)) {
                results.add(clazz.cast(object));
            }
        }
        return results;
    }
}
