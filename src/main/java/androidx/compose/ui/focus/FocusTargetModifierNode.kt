/*
 * Keeps a focus state for a node, starting at Inactive, and reacts to changes through the focus
 * owner reached by p1.i_2.i(this). T and i0 branch on the current state. Both j0 and e0 walk
 * upward from this node: first along the node chain through O(), then through each parent layout
 * node via p0(). Each walk stops at the first node carrying the 1024 bit. p compares the state
 * before and after i0, and calls y0.c_2.b(this) only when the two differ.
 */
package androidx.compose.ui.focus

import p1.a1_2
import p1.b1_2
import p1.d0_2
import p1.p0_2
import p1.x0_2
import y0.l_2
import y0.m_2

/**
 * A modifier node that makes its component a focus target.
 */
internal class FocusTargetModifierNode :
    v0.g_2.c_2(), a1_2, o1.h_2 {

    /**
     * Only k0 writes this field, and g0 and h0 both return it unchanged.
     */
    private var v = m_2.Inactive

    override fun T() {
        // For ActiveParent, the state is reset to Inactive only after j0 has run, so j0 still runs
        // while the state is ActiveParent.
        when (g0()) {
            m_2.Active,
            m_2.Captured -> {
                p1.i_2.i(this).focusOwner.m(true)
            }

            m_2.ActiveParent -> {
                j0()
                v = m_2.Inactive
            }
            m_2.Inactive -> j0()
        }
    }

    override fun p() {
        val previous = g0()
        i0()
        if (previous != g0()) y0.c_2.b(this)
    }

    fun i0() {
        when (g0()) {
            m_2.Active,
            m_2.Captured -> {
                // This is lateinit because it is assigned inside the b1_2.a lambda; reading it
                // afterwards throws if that lambda did not run.
                lateinit var focusProperties: f_2
                b1_2.a(this) {
                    focusProperties = e0()
                }

                if (!focusProperties.j()) {
                    p1.i_2.i(this).focusOwner.m(true)
                }
            }
            m_2.ActiveParent -> {} // do nothing
        }
    }

    /** Hands the ancestor focus event nodes, up to the nearest focus target, to the focus owner. */
    fun j0() {
        // A layout node whose l().I() value shares no bit with this mask is skipped without
        // visiting its nodes.
        val mask = x0_2.a(4096) or x0_2.a(1024)
        check(o().Q())
        // The walk begins at o().O(), not at o() itself, and check(o().Q()) must hold before it
        // starts.
        var node: v0.g_2.c_2? = o().O()
        var layoutNode: d0_2? = p1.i_2.h(this)
        while (layoutNode != null) {
            if ((layoutNode.m0().l().I() and mask) != 0) {
                while (node != null) {
                    // The first node carrying the 1024 bit ends this walk.
                    if ((x0_2.a(1024) and node.M()) != 0) return
                    if ((node.M() and mask) != 0) {
                        check(node is y0.b_2)
                        p1.i_2.i(this).focusOwner.i(node)
                    }
                    node = node.O()
                }
            }
            layoutNode = layoutNode.p0()
            // In each parent layout node, the walk restarts at its m0().o() node; a null parent
            // ends both loops.
            node = layoutNode?.m0()?.o()
        }
    }

    fun g0(): l_2 = v

    /** The [m_2] of this node. */
    fun h0(): m_2 = v

    fun k0(v: m_2) {
        this.v = v
    }

    /**
     * Collects the focus properties of the ancestor nodes, stopping at the nearest focus target.
     */
    fun e0(): f_2 {
        val properties = g_2()
        // The mask admits nodes with either bit, but any node carrying the 1024 bit returns before
        // it is cast and its q is called.
        val mask = x0_2.a(2048) or x0_2.a(1024)
        check(o().Q())
        var node: v0.g_2.c_2? = o().O()
        var layoutNode: d0_2? = p1.i_2.h(this)
        while (layoutNode != null) {
            if ((layoutNode.m0().l().I() and mask) != 0) {
                while (node != null) {
                    if ((node.M() and mask) != 0) {
                        if ((x0_2.a(1024) and node.M()) != 0) return properties
                        check(node is y0.i_2)
                        node.q(properties)
                    }
                    node = node.O()
                }
            }
            layoutNode = layoutNode.p0()
            node = layoutNode?.m0()?.o()
        }
        // Reached only when no node with the 1024 bit exists above this one, and then holds
        // everything gathered.
        return properties
    }

    fun f0(): n1.c_2 = a(n1.d_2.a())

    /**
     * A single object stands for every element: equals is identity, hashCode is a constant, and h
     * returns the given node without touching it.
     */
    object FocusTargetModifierElement : p0_2<FocusTargetModifierNode>() {
        override fun a() = FocusTargetModifierNode()
        override fun h(node: FocusTargetModifierNode) = node
        override fun hashCode() = 1739042953
        override fun equals(other: Any?) = other === this
    }
}
