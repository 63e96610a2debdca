package app.reactive2;

import app.function.l_2;

import s9.q_2;

/**
 * Pairs an owner with the block meant for it; neither can change after construction.
 */
final class PendingBinding {
    private final l_2 block;
    private final q_2 owner;

    public PendingBinding(q_2 owner, l_2 block) {
        this.owner = owner;
        this.block = block;
    }

    public final l_2 getBlock() {
        return this.block;
    }

    public final q_2 getOwner() {
        return this.owner;
    }
}
