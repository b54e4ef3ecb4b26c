package app.events;

import g.c.l0.b;

import g.c.r;

import h.i.b.g_2;

public final class EventBus {

    public static final EventBus instance;
    public static final b<Object> subject;

    public final void post(Object event) {
        if (event == null) {
            g_2.a("event");
            // If g_2.a returns, throw null still ends the call with a NullPointerException.
            throw null;
        }

        subject.b(event);
    }

    public final <T> r<T> observe(Class<T> eventType) {
        if (eventType == null) {
            g_2.a("eventType");
            throw null;
        }

        r<T> observable = (r<T>) subject.b(eventType).f();
        g_2.a(observable, "publisher.ofType(eventType).hide()");
        return observable;
    }

    static {
        // Created once at class initialisation, so all posters and observers share one subject.
        EventBus eventBus = new EventBus();
        instance = eventBus;
        b<Object> publisher = new b<>();
        g_2.a(publisher, "PublishSubject.create<Any>()");
        subject = publisher;
    }
}
