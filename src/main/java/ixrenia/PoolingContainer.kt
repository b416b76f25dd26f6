package ixrenia

import androidx.customview.poolingcontainer.PoolingContainerListener

import android.view.View
import androidx.core.view.ancestors
import androidx.customview.poolingcontainer.R

fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    listenerHolder.addListener(listener)
}

/**
 * Whether this view is marked as a pooling container.
 */
val View.isPoolingContainer: Boolean
    get() {
        // A missing or non-Boolean tag counts as not a container.
        return (getTag(isPoolingContainerTag) as? Boolean) ?: false
    }

private val View.listenerHolder: ListenerHolder
    get() {
        // Created on first access and kept as a view tag, so each view has one holder.
        var holder = getTag(listenerHolderTag) as ListenerHolder?
        if (holder == null) {
            holder = ListenerHolder()
            setTag(listenerHolderTag, holder)
        }
        return holder
    }

/**
 * If this container has an ancestor in the view hierarchy that is also a pooling container.
 */
val View.hasPoolingContainerParent: Boolean
    get() {
        // ancestors can yield non-View parents, which cannot carry the tag.
        return ancestors.any { it is View && it.isPoolingContainer }
    }

fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    listenerHolder.removeListener(listener)
}

/**
 * Tag id used for holding the [ListenerHolder] on a view.
 */
private val listenerHolderTag: Int = R.id.pooling_container_listener_holder_tag

/**
 * Tag id used for marking a view as a pooling container.
 */
private val isPoolingContainerTag: Int = R.id.is_pooling_container_tag
