/*
 * Keeps a list of PublishSubjects for each tag. Each toObservable call adds a new subject; post
 * pushes an event into every subject of that tag; unregister removes one subject and drops the tag
 * once its list is empty. getDefault and getInstance both return the same single instance.
 */
package com.lorletia.zzm.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/** Event bus by tag: toObservable registers a listener stream, post sends to every stream of a tag. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public <T> Observable<T> toObservable(Object tag, Class<T> type) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            // A tag seen for the first time gets a copy-on-write list, so post can iterate over it
            // while streams register or unregister.
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        Subject<T, T> subject = PublishSubject.create();
        list.add(subject);
        // The type argument is not used at run time; post does not check events against it.
        return subject;
    }

    public void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Nothing is removed unless the observable is the one toObservable returned for this
            // same tag.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object event) {
        // An event for a tag with no stream is dropped, and a stream registered later never sees
        // earlier events, since a PublishSubject emits only to its current subscribers.
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            for (Subject subject : list) {
                subject.onNext(event);
            }
        }
    }
}
