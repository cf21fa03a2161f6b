// Stand-in for Fabric API: an event that calls every registered callback through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> callbacks = new ArrayList<>();
    private final Function<List<T>, T> join;

    public Event(Function<List<T>, T> join) {
        this.join = join;
    }

    public void register(T callback) {
        callbacks.add(callback);
    }

    public T invoker() {
        return join.apply(callbacks);
    }
}
