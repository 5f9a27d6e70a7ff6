/*
 * Stand-in for Realm: the served Realm has neither these members nor a native core that loads on
 * the JVM. Objects are kept in memory, one store per application (see RealmConfiguration), with
 * only the members that IMBusy calls.
 */
package io.realm;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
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

    public interface Transaction {
        void execute(Realm realm);
    }
}
