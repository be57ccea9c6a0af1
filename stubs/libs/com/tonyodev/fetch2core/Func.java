// Stand-in for fetch2core's Func (Fetch 3 download manager): a result callback.
package com.tonyodev.fetch2core;

public interface Func<R> {

    void call(R result);
}
