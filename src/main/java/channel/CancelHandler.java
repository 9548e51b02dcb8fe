/*
 * Cancellation callback that first passes the cause to a completion callback, then closes the
 * BufferedQueue held in the owner's view field and empties it. It installs the cause as the close
 * cause if none is set, moves the close status in the send state and completes the close. Only
 * when this call installed the cause does it swap the close handler for a marker and invoke any
 * registered handler. It then receives buffered elements one cell at a time and passes each to
 * UndeliveredHandler with the cause, stopping when a pass yields no element.
 */
package channel;

import checks.BaseLambda;
import checks.TypeChecks;
import functions.Callback;
import jobs.SlotWaiter;
import markers.Marker;
import queue.BufferedQueue;
import queue.ClosedResult;
import queue.FailedResult;
import queue.QueueSymbols;
import queue.ResultMarkers;
import queue.Segment;
import results.Done;
import strings.CompletionCallback;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancelHandler extends BaseLambda implements Callback {
    /**
     * Told about the cause before any queue state changes.
     */
    public final CompletionCallback callback;
    /**
     * Its view field must hold the BufferedQueue being closed; the drain loop re-reads it on every
     * pass.
     */
    public final PlayerHelper owner;

    public CancelHandler(CompletionCallback callback, PlayerHelper owner) {
        super(1);
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final Object call(Object obj) {
        boolean closed;
        Throwable th = (Throwable) obj;
        this.callback.onComplete(th);
        BufferedQueue queue = (BufferedQueue) this.owner.view;
        // Throws NullPointerException here if the owner has no queue, before any queue state is
        // touched.
        queue.getClass();
        AtomicReferenceFieldUpdater closeCause = BufferedQueue.CLOSE_CAUSE;
        Marker noCloseCause = QueueSymbols.NO_CLOSE_CAUSE;
        // Retries until either this call installs th or some cause is already present; closed is
        // true only for the call that installed it, so later calls skip handler notification.
        while (true) {
            if (closeCause.compareAndSet(queue, noCloseCause, th)) {
                closed = true;
                break;
            }
            if (closeCause.get(queue) != noCloseCause) {
                closed = false;
                break;
            }
        }
        // The top four bits hold the close status; the rest is the send counter
        while (true) {
            AtomicLongFieldUpdater sendState = BufferedQueue.SEND_STATE;
            long state = sendState.get(queue);
            int status = (int) (state >> 60);
            // Status 0 becomes 2 and status 1 becomes 3, keeping the low 60-bit counter: status 0
            // with counter 5 becomes (2L << 60) + 5. Any other status exits the loop without
            // writing.
            if (status == 0) {
                if (sendState.compareAndSet(queue, state, (2L << 60) + (state & 1152921504606846975L))) {
                    break;
                }
            } else {
                if (status != 1) {
                    break;
                }
                if (sendState.compareAndSet(queue, state, (3L << 60) + (state & 1152921504606846975L))) {
                    break;
                }
            }
        }
        // Runs only after the close status has been written.
        queue.completeClose();
        if (closed) {
            notifyHandler:
            while (true) {
                AtomicReferenceFieldUpdater closeHandler = BufferedQueue.CLOSE_HANDLER;
                Object handler = closeHandler.get(queue);
                Marker closedMarker = QueueSymbols.CLOSE_HANDLER_CLOSED;
                Marker invokedMarker = QueueSymbols.CLOSE_HANDLER_INVOKED;
                // A null handler is replaced by CLOSE_HANDLER_CLOSED, a registered one by
                // CLOSE_HANDLER_INVOKED; the swap and the call happen only while the field still
                // holds the value just read.
                Marker replacement = handler == null ? closedMarker : invokedMarker;
                do {
                    if (closeHandler.compareAndSet(queue, handler, replacement)) {
                        if (handler == null) {
                            break notifyHandler;
                        }
                        // The handler must take one argument; it receives the stored close cause,
                        // which this call installed.
                        TypeChecks.ensureArity(1, handler);
                        ((Callback) handler).call((Throwable) BufferedQueue.CLOSE_CAUSE.get(queue));
                        break notifyHandler;
                    }
                } while (closeHandler.get(queue) == handler);
            }
        }
        // Hand every element still buffered to the undelivered-element handler
        Done next;
        Done done;
        // Each pass re-reads the queue and counters and tries to take one element; the loop
        // repeats only while an element was handed over.
        do {
            BufferedQueue current = (BufferedQueue) this.owner.view;
            current.getClass();
            AtomicLongFieldUpdater receiveCounter = BufferedQueue.RECEIVE_COUNTER;
            long received = receiveCounter.get(current);
            long sendState = BufferedQueue.SEND_STATE.get(current);
            boolean isClosed = current.isClosed(sendState, true);
            next = null;
            Object element;
            // A closed queue yields a ClosedResult built from its close cause instead of a
            // buffered cell.
            if (isClosed) {
                Throwable cause = (Throwable) BufferedQueue.CLOSE_CAUSE.get(current);
                element = new ClosedResult(cause);
            } else {
                // FAILED stays the result when no cell gives data, which ends the drain.
                element = ResultMarkers.FAILED;
                // A receive is tried only while the receive counter is below the send counter held
                // in the low 60 bits.
                if (received < (1152921504606846975L & sendState)) {
                    Marker waiter = QueueSymbols.RECEIVE_WAITER;
                    Segment segment = (Segment) BufferedQueue.RECEIVE_SEGMENT.get(current);
                    while (true) {
                        // Checked again on every retry, because the queue may be closed between
                        // attempts.
                        if (current.isClosed(BufferedQueue.SEND_STATE.get(current), true)) {
                            Throwable cause = (Throwable) BufferedQueue.CLOSE_CAUSE.get(current);
                            element = new ClosedResult(cause);
                            break;
                        }
                        // Claims the next receive index; a failed cell still consumes it.
                        long andIncrement = receiveCounter.getAndIncrement(current);
                        long segmentSize = QueueSymbols.SEGMENT_SIZE;
                        // The index splits into segment id and slot; were the segment size 32,
                        // index 70 would map to segment 2, slot 6.
                        long segmentId = andIncrement / segmentSize;
                        int slot = (int) (andIncrement % segmentSize);
                        Segment cellSegment;
                        if (segment.id != segmentId) {
                            cellSegment = current.findSegment(segmentId, segment);
                            if (cellSegment == null) {
                                // When findSegment returns null the loop starts over and claims a
                                // new index.
                                continue;
                            }
                        } else {
                            cellSegment = segment;
                        }
                        Object cell = current.receiveFromCell(cellSegment, slot, andIncrement, waiter);
                        // On a suspended receive the slot is cancelled if the waiter is a
                        // SlotWaiter, buffer expansion is awaited for this index, the slot is
                        // counted as cleaned and the pass ends with FAILED.
                        if (cell == QueueSymbols.SUSPENDED) {
                            SlotWaiter slotWaiter = (Object) waiter instanceof SlotWaiter ? (SlotWaiter) (Object) waiter : null;
                            if (slotWaiter != null) {
                                slotWaiter.onSlotCancelled(cellSegment, slot);
                            }
                            current.awaitBufferExpansion(andIncrement);
                            cellSegment.onSlotCleaned();
                            break;
                        }
                        // Any value other than FAILED_CELL is the element, except
                        // SUSPENDED_NO_WAITER, which is rejected as an illegal state.
                        if (cell != QueueSymbols.FAILED_CELL) {
                            if (cell == QueueSymbols.SUSPENDED_NO_WAITER) {
                                throw new IllegalStateException("unexpected");
                            }
                            cellSegment.cleanPrev();
                            element = cell;
                            break;
                        }
                        // A failed cell below the senders counter still cleans earlier segments;
                        // the loop then retries from this segment with a new index.
                        if (andIncrement < current.sendersCounter()) {
                            cellSegment.cleanPrev();
                        }
                        segment = cellSegment;
                    }
                }
            }
            // Failed results become null, which stops the drain loop.
            if (element instanceof FailedResult) {
                element = null;
            }
            done = Done.INSTANCE;
            if (element != null) {
                // Each drained element goes to the undelivered handler together with the
                // cancellation cause.
                UndeliveredHandler.INSTANCE.onUndelivered(element, th);
                next = done;
            }
        } while (next != null);
        // Always returns the Done singleton.
        return done;
    }
}
