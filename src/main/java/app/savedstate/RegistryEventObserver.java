/*
 * Observer tied to one SavedStateRegistry. onStateChanged ignores the source and event and only
 * passes the owner to i_2.e under the name this$0.
 */
package app.savedstate;

import I2.i_2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

// 观察者：事件到来时只校验所属注册表非空
public final class RegistryEventObserver implements LifecycleEventObserver {
    public final SavedStateRegistry owner;

    public RegistryEventObserver(SavedStateRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        i_2.e("this$0", this.owner);
    }
}
