package org.greenrobot.eventbus;

/**
 * Stand-in for the shortened name of EventBus: a() is the default bus, a(o) registers, c(o)
 * unregisters.
 */
public class c_2 {
    private static final c_2 DEFAULT = new c_2();

    public static c_2 a() {
        return DEFAULT;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
