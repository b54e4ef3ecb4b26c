/*
 * A process-wide event bus: post pushes any non-null object into one shared PublishSubject, and
 * observe returns a stream filtered to one class. A PublishSubject does not replay, so subscribers
 * receive only events posted after they subscribe.
 */
package app.events;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class EventBus {

    public static final EventBus instance;
    /** The same bus under the name Kotlin gives an object's instance. */
    public static final EventBus INSTANCE;
    public static final PublishSubject<Object> subject;

    public static void post(Object event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(event, "event");
            // checkNotNullParameter throws on a null argument, so this throw is never reached and
            // only ends the branch for the compiler.
            throw null;
        }

        subject.onNext(event);
    }

    public static <T> Observable<T> observe(Class<T> eventType) {
        if (eventType == null) {
            Intrinsics.checkNotNullParameter(eventType, "eventType");
            throw null;
        }

        // ofType also passes instances of subclasses of eventType; hide stops callers from casting
        // the result back to the subject and posting into it.
        Observable<T> observable = subject.ofType(eventType).hide();
        Intrinsics.checkNotNullExpressionValue(observable, "publisher.ofType(eventType).hide()");
        return observable;
    }

    static {
        EventBus eventBus = new EventBus();
        instance = eventBus;
        INSTANCE = eventBus;
        PublishSubject<Object> publisher = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(publisher, "PublishSubject.create<Any>()");
        subject = publisher;
    }
}
