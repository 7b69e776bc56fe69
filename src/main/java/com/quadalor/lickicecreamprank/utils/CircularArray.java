package com.quadalor.lickicecreamprank.utils;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Walks the list endlessly in both directions. An empty list makes both methods throw
 * NoSuchElementException.
 */
public class CircularArray {
    private ArrayList<String> arrayList;
    private ListIterator<String> listIterator;
    private boolean nextWasCalled = false;
    private boolean previousWasCalled = false;

    public CircularArray(ArrayList<String> al) {
        // Keeps the caller's list, not a copy. Changing its size afterwards breaks the iterator.
        arrayList = al;
        listIterator = arrayList.listIterator();
    }

    public String NextString() {
        // After a previous(), a ListIterator would return the same element again. This extra
        // step skips it, before the end of the list is checked.
        if (previousWasCalled) {
            previousWasCalled = false;
            listIterator.next();
        }
        if (!listIterator.hasNext()) {
            listIterator = arrayList.listIterator();
        }
        nextWasCalled = true;
        return listIterator.next();
    }

    public String PrevString() {
        // Mirrors the skip in NextString when the direction changes from forward to backward.
        if (nextWasCalled) {
            listIterator.previous();
            nextWasCalled = false;
        }
        if (!listIterator.hasPrevious()) {
            listIterator = arrayList.listIterator(arrayList.size());
        }
        previousWasCalled = true;
        return listIterator.previous();
    }
}
