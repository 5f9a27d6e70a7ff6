/*
 * Stand-in for Realm: the served Realm has neither these members nor a native core that loads on
 * the JVM. Objects are kept in memory, one store per application (see RealmConfiguration), with
 * only the members that IMBusy calls.
 */
package io.realm;

public class Realm {

    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /**
     * Nothing here asks for the default instance, so there is nothing to keep.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(configuration.objects, clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        configuration.objects.add(object);
        return object;
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /**
     * The store outlives every instance, so an instance has nothing of its own to release.
     */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
