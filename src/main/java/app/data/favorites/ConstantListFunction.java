/*
 * Maps any Integer input to the same list held since construction; a non-Integer input fails the
 * cast first.
 */
package app.data.favorites;

import io.reactivex.functions.Function;

import java.util.List;

public final class ConstantListFunction implements Function {
    private final List list;

    public ConstantListFunction(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object obj) {
        List result = this.list;
        Integer num = (Integer) obj;
        return result;
    }
}
