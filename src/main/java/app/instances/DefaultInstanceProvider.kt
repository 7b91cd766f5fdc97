package app.instances

import wr.InstanceFactory

/**
 * Each invoke calls create again; this object holds no instance.
 */
internal object DefaultInstanceProvider : () -> InstanceFactory {
    override operator fun invoke(): InstanceFactory = InstanceFactory.create()
}
