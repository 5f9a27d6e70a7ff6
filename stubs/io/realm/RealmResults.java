/*
 * Stand-in for Realm's query results (see Realm): clear() deletes these objects from the store.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final List<RealmObject> objects;

    RealmResults(List<RealmObject> objects) {
        this.objects = objects;
    }

    @Override
    public void clear() {
        objects.removeAll(this);
        super.clear();
    }
}
