package app.data.favorites;

import g.c.g0.h_2;

import java.util.List;

public final class ConstantListFunction implements h_2 {
    private final List list;

    public ConstantListFunction(List list) {
        this.list = list;
    }

    /**
     * Returns the list given at construction, whatever Integer is passed.
     */
    @Override
    public final Object a(Object obj) {
        List result = this.list;
        Integer num = (Integer) obj;
        return result;
    }
}
