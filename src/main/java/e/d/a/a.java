/*
 * Subclasses must supply a class set from b(); c() returns null unless overridden.
 */
package e.d.a;

import e.d.a.o.l_2;

import java.util.Set;

public abstract class a extends e.d.a.p.a {
    public abstract Set<Class<?>> b();

    public l_2.b c() {
        return null;
    }
}
