/*
 * Stand-in for Realm's configuration (see Realm): it names the in-memory store of the application
 * that the Builder is given, so a new application process starts with an empty store.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RealmConfiguration {

    private static final Map<Context, List<RealmObject>> STORES = new WeakHashMap<>();
    final List<RealmObject> objects;

    private RealmConfiguration(List<RealmObject> objects) {
        this.objects = objects;
    }

    public static class Builder {
        private final Context application;

        public Builder(Context context) {
            application = context.getApplicationContext();
        }

        public RealmConfiguration build() {
            List<RealmObject> objects = STORES.get(application);
            if (objects == null) {
                objects = new ArrayList<>();
                STORES.put(application, objects);
            }
            return new RealmConfiguration(objects);
        }
    }
}
