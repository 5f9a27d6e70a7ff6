/*
 * Stand-in for Realm's list (see Realm): a plain list in memory.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
