/*
 * Keeps UI listeners in a singly linked list of chain nodes and passes each UI callback to every
 * node in order. A head node with a null listener stands for an empty chain. addListener fills the
 * head first and then appends at the tail. removeListener may return a different head, which the
 * caller must keep. Outside this class, new chains come only from createEmpty.
 */
package com.zalneren.lvr.superlvr.ui.widgets.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A linked list of UI change listener
 *
 */
class PtrUIListenerChain implements PtrUIListener {

    private PtrUIListener listener;
    private PtrUIListenerChain next;

    /**
     * Compares by identity, so an equal but distinct listener does not match, and a node without a
     * listener never matches.
     */
    private boolean containsListener(PtrUIListener listener) {
        return this.listener != null && this.listener == listener;
    }

    private PtrUIListenerChain(){
    }

    public boolean hasListener() {
        return this.listener != null;
    }

    private PtrUIListener getListener() {
        return this.listener;
    }

    public static void addListener(PtrUIListenerChain container, PtrUIListener listener) {
        if(listener == null || container == null)
            return;
        // Walks to the tail and appends there, stopping early if the same listener is already
        // present, so adding a listener twice leaves one entry.
        if(container.listener != null) {
            while (true) {
                if(container.containsListener(listener))
                    break;
                if(container.next == null) {
                    PtrUIListenerChain chain = new PtrUIListenerChain();
                    chain.listener = listener;
                    container.next = chain;
                    break;
                }
                container = container.next;
            }
        } else {
            // The empty head is reused for the first listener instead of adding a node.
            container.listener = listener;
        }
    }

    public static PtrUIListenerChain createEmpty() {
        return new PtrUIListenerChain();
    }

    /**
     * Remove listener from the chain
     * @return the new head of the chain
     */
    public static PtrUIListenerChain removeListener(PtrUIListenerChain list, PtrUIListener listener) {
        // Every node holding the listener is unlinked, not only the first one.
        if(list == null || listener == null || list.listener == null)
            return list;

        PtrUIListenerChain head = list;
        PtrUIListenerChain now = list;
        PtrUIListenerChain previous = null;
        while (now != null) {
            if(now.containsListener(listener)) {
                // Removing the head makes its successor the new head, which is why the method
                // returns the head.
                if(previous == null) { // first
                    head = now.next;
                    now.next = null;
                    now = head;
                } else {
                    previous.next = now.next;
                    now.next = null;
                    // previous does not move here, so the next match after it is still found; for
                    // A, X, X, B removing X leaves A, B.
                    now = previous.next;
                }
            } else {
                previous = now;
                now = now.next;
            }
        }

        if(head == null) {
            // A fully emptied chain is replaced by a fresh empty node, so the returned head is
            // never null.
            head = new PtrUIListenerChain();
        }

        return head;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        PtrUIListenerChain chain = this;
        // The do-while visits the head even when it is empty, and nodes without a listener are
        // skipped.
        do {
            PtrUIListener listener = chain.getListener();
            if(listener != null) {
                listener.onUIReset(frame);
            }
            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Skips the whole walk when the head holds no listener; the other callbacks walk the chain
        // anyway.
        if(hasListener()) {
            PtrUIListenerChain chain = this;
            do {
                PtrUIListener listener = chain.getListener();
                if(listener != null) {
                    listener.onUIRefreshPrepare(frame);
                }
                chain = chain.next;
            } while (chain != null);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        PtrUIListenerChain chain = this;
        do {
            PtrUIListener listener = chain.getListener();
            if(listener != null) {
                listener.onUIRefreshBegin(frame);
            }
            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        PtrUIListenerChain chain = this;
        do {
            PtrUIListener listener = chain.getListener();
            if(listener != null) {
                listener.onUIRefreshComplete(frame);
            }
            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        PtrUIListenerChain chain = this;
        do {
            PtrUIListener listener = chain.getListener();
            if(listener != null) {
                listener.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            }
            chain = chain.next;
        } while (chain != null);
    }

}
