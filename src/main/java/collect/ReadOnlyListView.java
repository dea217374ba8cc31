/*
 * Exposes a List whose calls all forward to a Collections.unmodifiableList wrapper around the
 * given list. Reads see later changes to that list, and mutators throw
 * UnsupportedOperationException from the wrapper.
 */
package collect;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * List view over an unmodifiable copy-free wrapper; mutating calls are passed on and rejected by it.
 */
public final class ReadOnlyListView implements List, RandomAccess {
    /**
     * The unmodifiable wrapper that every method forwards to; the list it wraps is not copied.
     */
    private final List delegate;

    /**
     * Private; instances come only from wrap or of.
     */
    private ReadOnlyListView(List list) {
        this.delegate = Collections.unmodifiableList(list);
    }

    @Override
    public void add(int index, Object obj) {
        // This and every other mutator throw UnsupportedOperationException, so the list is never
        // changed through this view.
        this.delegate.add(index, obj);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        return this.delegate.addAll(index, collection);
    }

    @Override
    public void clear() {
        this.delegate.clear();
    }

    public boolean contains(Object obj) {
        return this.delegate.contains(obj);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return this.delegate.containsAll(collection);
    }

    /**
     * Uses List equality, so this view equals any List with the same elements in the same order.
     */
    public boolean equals(Object obj) {
        return this.delegate.equals(obj);
    }

    @Override
    public Object get(int index) {
        return this.delegate.get(index);
    }

    /**
     * Matches the List hashCode contract, in step with equals.
     */
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public int indexOf(Object obj) {
        return this.delegate.indexOf(obj);
    }

    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public Iterator iterator() {
        // The iterator's remove is also rejected by the wrapper.
        return this.delegate.iterator();
    }

    @Override
    public int lastIndexOf(Object obj) {
        return this.delegate.lastIndexOf(obj);
    }

    @Override
    public ListIterator listIterator() {
        return this.delegate.listIterator();
    }

    @Override
    public Object remove(int index) {
        return this.delegate.remove(index);
    }

    @Override
    public boolean removeAll(Collection collection) {
        return this.delegate.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        return this.delegate.retainAll(collection);
    }

    @Override
    public Object set(int index, Object obj) {
        return this.delegate.set(index, obj);
    }

    public int size() {
        return this.delegate.size();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        // The returned sublist is itself unmodifiable and still backed by the original list.
        return this.delegate.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override
    public boolean add(Object obj) {
        return this.delegate.add(obj);
    }

    @Override
    public boolean addAll(Collection collection) {
        return this.delegate.addAll(collection);
    }

    @Override
    public ListIterator listIterator(int index) {
        return this.delegate.listIterator(index);
    }

    @Override
    public boolean remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    public Object[] toArray(Object[] objArr) {
        return this.delegate.toArray(objArr);
    }

    /**
     * Wraps without copying, so later changes to receiver show through this view.
     */
    public static ReadOnlyListView wrap(List receiver) {
        return new ReadOnlyListView(receiver);
    }

    /**
     * Arrays.asList is backed by the varargs array, so a caller that passes its own array sees
     * later writes to it here.
     */
    public static ReadOnlyListView of(Object... objArr) {
        return new ReadOnlyListView(Arrays.asList(objArr));
    }
}
