/*
 * Batches modifier-local change notifications and delivers them once the owner finishes applying
 * changes. The schedule methods each queue a node with the scope that changed, then call
 * scheduleApply, which registers applyUpdates as a listener at most once per batch. applyUpdates
 * walks the tree below each queued entry and gathers every consumer that read the changed scope
 * into one set. It then clears the queues and notifies each collected consumer exactly once. Child
 * updates are resolved before direct updates, but both feed the same set.
 */
package modifier

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.requireLayoutNode

class ModifierLocalUpdater(private val owner: Owner) {
    /**
     * True from the first registration until applyUpdates starts, so repeated scheduling within
     * one batch registers only a single listener.
     */
    private var scheduled = false
    /**
     * pendingNodes and pendingScopes are parallel lists: entry i of one pairs with entry i of the
     * other, so they must always be appended and cleared together.
     */
    private val pendingNodes = MutableVector<BackwardsCompatNode>(16)
    private val pendingScopes = MutableVector<ModifierLocalHolder>(16)
    /**
     * Same pairing rule as above, but storing layout nodes whose whole modifier chain is walked.
     */
    private val pendingChildNodes = MutableVector<LayoutNode>(16)
    private val pendingChildScopes = MutableVector<ModifierLocalHolder>(16)

    // Walks the nodes below firstNode, collecting consumers that read scope;
    // a branch is not descended further once a node provides scope itself.
    private fun collectModifierLocalConsumers(
        firstNode: Modifier.Node,
        scope: ModifierLocalHolder,
        set: MutableSet<BackwardsCompatNode>
    ) {
        // The mask selects the node kinds the walk inspects; aggregateChildKindSet lets a chain
        // containing none of them be skipped in one test.
        val mask = NodeKind<Modifier.Node>(32).mask
        check(firstNode.node.isAttached)
        var stack = mutableVectorOf<Modifier.Node>().also {
            val child = firstNode.node.child
            // When firstNode ends its modifier chain, the walk starts directly at the layout
            // node's children; otherwise it starts at the next node in the chain, so firstNode
            // itself is never checked.
            if (child == null) it.addLayoutNodeChildren(firstNode.node) else it.add(child)
        }
        childLoop@ while (stack.isNotEmpty()) {
            val node = stack.removeAt(stack.lastIndex)
            // No node further down this chain has a matching kind, so only its layout children
            // need visiting.
            if ((node.aggregateChildKindSet and mask) == 0) {
                stack.addLayoutNodeChildren(node)
                continue
            }
            var child: Modifier.Node? = node
            while (child != null) {
                if ((child.kindSet and mask) != 0) {
                    val shouldContinue = if (child is ModifierLocalNode) {
                        if (child is BackwardsCompatNode &&
                            child.element is ModifierLocalConsumer &&
                            child.readValues.contains(scope)
                        ) {
                            set.add(child)
                        }
                        // Returning false here makes continue@childLoop skip both the rest of the
                        // chain and the addLayoutNodeChildren call below, so the entire subtree
                        // under a node that provides scope is left out.
                        !child.providedValues.containsLocal(scope)
                    } else {
                        true
                    }
                    if (!shouldContinue) {
                        continue@childLoop
                    }
                }
                child = child.child
            }
            // Reached only when no node in the chain provided scope, so the walk carries on into
            // the layout children.
            stack.addLayoutNodeChildren(node)
        }
    }

    fun scheduleUpdate(node: BackwardsCompatNode, scope: ModifierLocalHolder) {
        pendingNodes.add(node)
        pendingScopes.add(scope)
        scheduleApply()
    }

    fun scheduleApply() {
        if (!scheduled) {
            scheduled = true
            owner.registerOnEndApplyChangesListener(::applyUpdates)
        }
    }

    fun scheduleChildUpdate(node: BackwardsCompatNode, scope: ModifierLocalHolder) {
        pendingChildNodes.add(node.requireLayoutNode())
        pendingChildScopes.add(scope)
        scheduleApply()
    }

    fun rescheduleUpdate(node: BackwardsCompatNode, scope: ModifierLocalHolder) {
        pendingNodes.add(node)
        pendingScopes.add(scope)
        scheduleApply()
    }

    fun applyUpdates() {
        // Cleared before any work, so updates scheduled while applying register a fresh listener
        // instead of being lost.
        scheduled = false
        val invalidated = HashSet<BackwardsCompatNode>()
        if (pendingChildNodes.size > 0) {
            for (i in 0 until pendingChildNodes.size) {
                val node = pendingChildNodes[i]
                val scope = pendingChildScopes[i]
                if (node.isAttached) {
                    // Walking from the chain head covers every node of this layout node except the
                    // head itself, plus all descendants.
                    collectModifierLocalConsumers(node.nodes.head, scope, invalidated)
                }
            }
        }
        pendingChildNodes.clear()
        pendingChildScopes.clear()
        if (pendingNodes.size > 0) {
            for (i in 0 until pendingNodes.size) {
                val node = pendingNodes[i]
                val scope = pendingScopes[i]
                if (node.isAttached) {
                    // Detached nodes are dropped silently; for attached ones the walk starts below
                    // the node, so the node that changed is not itself notified.
                    collectModifierLocalConsumers(node, scope, invalidated)
                }
            }
        }
        pendingNodes.clear()
        pendingScopes.clear()
        // The HashSet ensures a consumer reached from several queued entries is updated only once.
        invalidated.forEach {
            it.updateModifierLocalConsumer()
        }
    }
}
